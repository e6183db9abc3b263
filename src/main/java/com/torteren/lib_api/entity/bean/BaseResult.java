/*
 * Bare result holder; code stays Integer.MIN_VALUE until something assigns it.
 */
package com.torteren.lib_api.entity.bean;

public class BaseResult {
    //定义错误码
    public int code = Integer.MIN_VALUE;
    public String message;
    public String data;
}
