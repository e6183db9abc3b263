/*
 * Exception that wraps the original cause and carries a numeric error code plus English and
 * Portuguese messages, which ExceptionHandler fills in.
 */
package com.torteren.lib_api.http;

public class ResponseThrowable extends Exception {
    public int code;
    public String message;
    public String messagePt;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
