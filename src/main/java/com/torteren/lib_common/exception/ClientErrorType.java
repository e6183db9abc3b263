/*
 * Enumerates client-side errors as ErrorType values, each holding a fixed integer code, a msg text
 * and a msgPt text, all set once in the constructor and returned unchanged by the getters.
 */
package com.torteren.lib_common.exception;

public enum ClientErrorType implements ErrorType {

    //客户异常
    SYSTEM_ERROR(0, "System Exception", "系统异常"),
    /**
     * The msg and msgPt texts of this entry are identical.
     */
    LOGIN_ERROR_GAID_IS_EMPTY(1000, "gaid is empty", "gaid is empty");

    private final Integer code;
    private final String msg;
    private final String msgPt;


    ClientErrorType(Integer code, String msg, String msgPt) {
        this.code = code;
        this.msg = msg;
        this.msgPt = msgPt;

    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public String getMsgPt() {
        return msgPt;
    }


}
