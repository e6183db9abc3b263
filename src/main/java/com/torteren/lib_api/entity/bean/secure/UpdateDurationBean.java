/*
 * Gson model of the reply to the auto-logout time setting: an int code, a message and a plain
 * string data, each exposed by a getter.
 */
package com.torteren.lib_api.entity.bean.secure;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to setting the auto-logout time; data explains a failure.
 */
public class UpdateDurationBean {
    /**
     * Integer.MIN_VALUE when the reply has no "code" key.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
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
