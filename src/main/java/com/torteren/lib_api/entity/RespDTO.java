package com.torteren.lib_api.entity;

/**
 * Response envelope of the app-client services: a code, a message and the payload.
 */
public class RespDTO<T> {
    public int code;
    public String msg;
    public T data;
}
