/*
 * Holds the reply to deleting the account; code stays Integer.MIN_VALUE when the reply has no code
 * key.
 */
package com.torteren.lib_api.entity.bean.me;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to deleting the account.
 */
public class LogoffMemBerBean {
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
