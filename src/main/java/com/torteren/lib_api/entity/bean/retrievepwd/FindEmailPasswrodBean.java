/*
 * Holds the reply to resetting the password by e-mail; code stays Integer.MIN_VALUE when the reply
 * has no code key.
 */
package com.torteren.lib_api.entity.bean.retrievepwd;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to resetting the password by e-mail.
 */
public class FindEmailPasswrodBean {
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
