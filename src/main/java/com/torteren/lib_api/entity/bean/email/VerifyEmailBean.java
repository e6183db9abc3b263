/*
 * Holds the reply to verifying an e-mail code: only code and message are read, and code stays
 * Integer.MIN_VALUE if no code key arrives.
 */
package com.torteren.lib_api.entity.bean.email;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to verifying an e-mail code.
 */
public class VerifyEmailBean {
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
