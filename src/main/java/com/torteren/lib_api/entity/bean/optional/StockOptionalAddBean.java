package com.torteren.lib_api.entity.bean.optional;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding a stock to the watchlist.
 */
public class StockOptionalAddBean {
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
