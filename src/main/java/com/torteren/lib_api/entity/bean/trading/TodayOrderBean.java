/*
 * Models a JSON response of order records: a code and message envelope around a data object
 * holding a list of orders and a nextToId value. Gson fills the public fields by their serialized
 * names. Every class in the graph implements Serializable, so a parsed response can also go
 * through Java serialization as long as the list instances are serializable.
 */
package com.torteren.lib_api.entity.bean.trading;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TodayOrderBean implements Serializable {

    /**
     * Boxed Integer rather than int, so a response without a code key leaves this null instead of
     * zero; unboxing it without a null check throws NullPointerException.
     */
    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;


    public static class Data implements Serializable {
        @SerializedName("orders")
        public List<Orders> orders;
        /**
         * Null when the response omits nextToId, since the boxed Long has no default value.
         */
        @SerializedName("nextToId")
        public Long nextToId;


        public static class Orders implements Serializable {
            /**
             * Has no SerializedName annotation, so Gson keys it by the field name stockName; it
             * stays null when the JSON lacks that key.
             */
            public String stockName;
            @SerializedName("id")
            public Double id;
            @SerializedName("externalOrderId")
            public String externalOrderId;
            @SerializedName("symbol")
            public String symbol;
            @SerializedName("market")
            public String market;
            @SerializedName("action")
            public String action;
            @SerializedName("orderType")
            public String orderType;
            @SerializedName("price")
            public Double price;
            @SerializedName("stopPrice")
            public Double stopPrice;
            @SerializedName("avgFilledPrice")
            public Double avgFilledPrice;
            @SerializedName("latestPrice")
            public Double latestPrice;
            @SerializedName("totalQty")
            public Double totalQty;
            @SerializedName("totalCashAmount")
            public Double totalCashAmount;
            @SerializedName("filledQty")
            public Double filledQty;
            @SerializedName("filledCashAmount")
            public Double filledCashAmount;
            @SerializedName("netAmount")
            public Double netAmount;
            @SerializedName("timeInForce")
            public String timeInForce;
            /**
             * Both flags are boxed Booleans, so a missing key yields null, and testing a null flag
             * directly in an if throws NullPointerException on unboxing.
             */
            @SerializedName("modifiable")
            public Boolean modifiable;
            @SerializedName("cancelable")
            public Boolean cancelable;
            @SerializedName("multiplier")
            public Double multiplier;
            @SerializedName("secSubType")
            public String secSubType;
            @SerializedName("currency")
            public String currency;
            @SerializedName("createdAt")
            public Long createdAt;
            @SerializedName("updatedAt")
            public Long updatedAt;
            @SerializedName("statusUpdatedAt")
            public Long statusUpdatedAt;
            @SerializedName("remark")
            public String remark;
            @SerializedName("commissionAndFees")
            public Double commissionAndFees;
            @SerializedName("status")
            public String status;
            @SerializedName("secType")
            public String secType;
            /**
             * Declared as Integer, unlike the Double amounts around it, so Gson fails with a parse
             * exception if the JSON holds a fractional number here.
             */
            @SerializedName("proceeds")
            public Integer proceeds;
            @SerializedName("tradingSessionType")
            public String tradingSessionType;
            @SerializedName("cancelStatus")
            public String cancelStatus;
            @SerializedName("replaceStatus")
            public String replaceStatus;

        }
    }

}
