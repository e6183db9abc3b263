/*
 * Maps the check for a registered mobile number. data is a primitive boolean, so a missing key
 * reads false; read it together with code, since false alone cannot tell "not registered" from
 * "not sent".
 */
package com.torteren.lib_api.entity.bean.mobile;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a mobile number is already registered.
 */
public class IsExistMobileBean {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public boolean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }
}
