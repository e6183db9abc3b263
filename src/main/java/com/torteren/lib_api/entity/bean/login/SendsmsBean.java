/*
 * Holds the reply to a login SMS request; Gson fills code and message, and code stays
 * Integer.MIN_VALUE when the reply omits it.
 */
package com.torteren.lib_api.entity.bean.login;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to sending a login SMS code.
 */
public class SendsmsBean {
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
