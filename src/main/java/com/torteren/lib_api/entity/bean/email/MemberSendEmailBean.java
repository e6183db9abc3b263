package com.torteren.lib_api.entity.bean.email;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to sending a code to the account's e-mail.
 */
public class MemberSendEmailBean {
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
