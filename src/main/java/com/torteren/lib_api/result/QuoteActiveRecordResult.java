/*
 * Decodes a list of subscription records from the data array, one DataDTO per element, using boxed
 * types throughout so that absent keys read as null.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuoteActiveRecordResult {

    /**
     * code : 200
     * message : 获取订阅记录
     * data : [{"id":1,"code":"1","memberId":"10761","payType":1,"price":60,"expireTime":"2023-11-18 09:33:00","subscribeTime":"2023-11-17 09:33:00","currency":"USD","status":1,"professional":true,"orderNo":"716357359479","createTime":"2023-11-21 16:59:39","updateTime":"2023-11-21 16:59:39"},{"id":2,"code":"1","memberId":"10761","payType":1,"price":1,"expireTime":"","subscribeTime":"","currency":"","status":2,"professional":false,"orderNo":"282540787366","createTime":"2023-11-28 16:26:04","updateTime":"2023-11-29 08:59:02"}]
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    /**
     * Each element maps on its own, so an entry lacking some keys still decodes, with just those
     * fields left null.
     */
    @SerializedName("data")
    public List<DataDTO> data;

    public static class DataDTO {
        /**
         * id : 1
         * code : 1
         * memberId : 10761
         * payType : 1
         * price : 60
         * expireTime : 2023-11-18 09:33:00
         * subscribeTime : 2023-11-17 09:33:00
         * currency : USD
         * name :
         * nick :
         * status : 1
         * professional : true
         * orderNo : 716357359479
         * createTime : 2023-11-21 16:59:39
         * updateTime : 2023-11-21 16:59:39
         */

        @SerializedName("id")
        public Integer id;
        @SerializedName("code")
        public String code;
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("payType")
        public Integer payType;
        /**
         * A Double, so the sample's price of 60 arrives as 60.0.
         */
        @SerializedName("price")
        public Double price;
        /**
         * The sample's second record has empty expireTime and subscribeTime, so a record need not
         * carry a period; parse these only when they are non-empty.
         */
        @SerializedName("expireTime")
        public String expireTime;
        @SerializedName("subscribeTime")
        public String subscribeTime;
        @SerializedName("currency")
        public String currency;
        /**
         * name and nick are String here but Object in the detail result, so code shared between
         * the two types cannot handle them the same way.
         */
        @SerializedName("name")
        public String name;
        @SerializedName("nick")
        public String nick;
        @SerializedName("status")
        public Integer status;
        @SerializedName("professional")
        public Boolean professional;
        /**
         * orderNo stays a String: a twelve-digit value like the sample's exceeds int's limit of
         * 2147483647.
         */
        @SerializedName("orderNo")
        public String orderNo;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("updateTime")
        public String updateTime;
    }
}
