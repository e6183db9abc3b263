/*
 * Maps the reply carrying the broker SDK authorization code. The code itself is the String data,
 * null if missing; the int code field is the reply status.
 */
package com.torteren.lib_api.entity.bean.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * The authorization code for signing in to the broker SDK.
 */
public class TigerAuthCodeBean {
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
