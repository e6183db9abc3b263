/*
 * Maps the authorization reply to a message and a status code, which stays at Integer.MIN_VALUE if
 * the reply omits it.
 */
package com.torteren.lib_api.entity.bean.account.refdata;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to granting an account authorization.
 */
public class AccountAuthorizationBean {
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
