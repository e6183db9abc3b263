/*
 * Holds the reply to verifying a mobile code; code stays Integer.MIN_VALUE when the reply omits
 * it.
 */
package com.torteren.lib_api.entity.bean.retrievepwd;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to verifying a mobile code.
 */
public class VerifyMobileBean {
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
