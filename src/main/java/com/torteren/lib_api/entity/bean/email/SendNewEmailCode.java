package com.torteren.lib_api.entity.bean.email;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to sending a code to a new e-mail address.
 */
public class SendNewEmailCode {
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
