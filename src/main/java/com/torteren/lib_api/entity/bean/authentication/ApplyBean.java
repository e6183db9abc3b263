/*
 * Maps the application submit reply to a message and a status code that stays Integer.MIN_VALUE
 * when the code key is missing.
 */
package com.torteren.lib_api.entity.bean.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to submitting the account application.
 */
public class ApplyBean {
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
