/*
 * Contract for error values that expose an integer code, a msg text and a msgPt text.
 */
package com.torteren.lib_common.exception;

public interface ErrorType {
    Integer getCode();

    String getMsg();

    String getMsgPt();

}
