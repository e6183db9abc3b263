/*
 * Maps the password-change reply to a status code, a message and a plain String data field.
 */
package com.torteren.lib_api.entity.bean.changepassword;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to changing the login password ("success" in data).
 */
public class UpdatePasswordBean {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * A String, so Gson rejects a reply whose data is a JSON object.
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
