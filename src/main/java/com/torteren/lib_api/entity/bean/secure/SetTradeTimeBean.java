package com.torteren.lib_api.entity.bean.secure;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to setting how long the trade password stays valid.
 */
public class SetTradeTimeBean {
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
