/*
 * Generic code, message and payload envelope; code starts at -1 until something assigns it.
 */
package com.torteren.lib_api.result;

public class HttpResult<T> {
    public int code = -1;
    public String message;
    public T data;
}
