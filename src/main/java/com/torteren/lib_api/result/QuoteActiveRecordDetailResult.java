/*
 * Decodes a single record object under data; its fields match the list entries in
 * QuoteActiveRecordResult, except that name and nick are Object here.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

public class QuoteActiveRecordDetailResult {

    /**
     * code : 200
     * message : 根据Id获取获取记录详细信息
     * data : {"id":3,"code":"1","memberId":"10761","payType":0,"price":0,"expireTime":"","subscribeTime":"","currency":"","name":null,"nick":null,"status":4,"professional":false,"orderNo":"","createTime":"2023-12-30 10:12:31","updateTime":"2023-12-30 10:12:31"}
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        /**
         * id : 3
         * code : 1
         * memberId : 10761
         * payType : 0
         * price : 0
         * expireTime :
         * subscribeTime :
         * currency :
         * name : null
         * nick : null
         * status : 4
         * professional : false
         * orderNo :
         * createTime : 2023-12-30 10:12:31
         * updateTime : 2023-12-30 10:12:31
         */

        @SerializedName("id")
        public Integer id;
        /**
         * This code is the record's own String field, separate from the envelope's Integer code.
         */
        @SerializedName("code")
        public String code;
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("payType")
        public Integer payType;
        /**
         * price is a Double, so an integer JSON value like 0 reads as 0.0.
         */
        @SerializedName("price")
        public Double price;
        /**
         * expireTime, subscribeTime and currency can be empty strings rather than null, so checks
         * must cover both cases.
         */
        @SerializedName("expireTime")
        public String expireTime;
        @SerializedName("subscribeTime")
        public String subscribeTime;
        @SerializedName("currency")
        public String currency;
        /**
         * name and nick are Object: JSON null stays null and a string arrives as a String, so
         * casting them needs an instanceof check.
         */
        @SerializedName("name")
        public Object name;
        @SerializedName("nick")
        public Object nick;
        @SerializedName("status")
        public Integer status;
        @SerializedName("professional")
        public Boolean professional;
        @SerializedName("orderNo")
        public String orderNo;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("updateTime")
        public String updateTime;
    }
}
