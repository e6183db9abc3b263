package com.torteren.lib_api.http;

public interface IHttpRequestExceptionCallback {

    /**
     * 异常消息
     *
     * @param e
     */
    default void onHttpUnhandledException(Exception e) {

    }

    /**
     * http返回值
     *
     * @param code
     */
    default void onHttpCodeCallback(int code) {

    }

    /**
     * http authorize 消息
     *
     * @param code
     */
    void onAuthorizeCallback(int code);
}
