/*
 * Gson model of a list of exchange rates with a code and a message. The nested class is declared
 * before the outer fields; Gson matches by key, so the order has no effect.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeRateResult {
    /**
     * Each entry pairs a currency code, icon and name with an exchange counterpart, a rate and its
     * ratedate.
     */
    public static class Data {
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("id")
        public Integer id;
        @SerializedName("code")
        public String code;
        @SerializedName("icon")
        public String icon;
        @SerializedName("name")
        public String name;
        /**
         * A Double, so a missing rate is null, and unboxing it without a check throws.
         */
        @SerializedName("rate")
        public Double rate;
        @SerializedName("ratedate")
        public String ratedate;
        /**
         * Object fields take whatever type the JSON supplies, as in the other models.
         */
        @SerializedName("updatedate")
        public Object updatedate;
        @SerializedName("updater")
        public Object updater;
        @SerializedName("exchange_code")
        public String exchangeCode;
        @SerializedName("exchange_icon")
        public String exchangeIcon;
        @SerializedName("exchange_name")
        public String exchangeName;
    }

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<Data> data;


}
