package com.torteren.lib_api.entity.bean.changepassword;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to sending an SMS code to the account's mobile.
 */
public class SendMobileSmsBean {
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
