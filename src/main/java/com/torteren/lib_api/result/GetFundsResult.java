/*
 * Gson model of the funds reply: code and message, and data holding one double, withdrawable.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

/**
 * The account's funds; withdrawable is what may be taken out.
 */
public class GetFundsResult {
    /**
     * Integer.MIN_VALUE when the reply has no "code" key.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A double, so decimal amounts carry binary rounding; 0.0 when the key is missing.
         */
        @SerializedName("withdrawable")
        public double withdrawable;

        public double getWithdrawable() {
            return withdrawable;
        }
    }
}
