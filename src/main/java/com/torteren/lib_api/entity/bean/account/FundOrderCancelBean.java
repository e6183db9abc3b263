/*
 * Maps the cancel reply to a message and a status code, which starts at Integer.MIN_VALUE so that
 * an absent key shows.
 */
package com.torteren.lib_api.entity.bean.account;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to cancelling a fund order.
 */
public class FundOrderCancelBean {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
