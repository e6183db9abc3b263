package com.torteren.lib_api.entity.bean.trading;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to verifying the trade password; data is the trade token.
 */
public class TradeAuthorizationBean {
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
