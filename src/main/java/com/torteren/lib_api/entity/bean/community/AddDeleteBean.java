/*
 * Maps the follow reply to a status code, a message and data held as a String.
 */
package com.torteren.lib_api.entity.bean.community;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to following or unfollowing a member.
 */
public class AddDeleteBean {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    public String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
