/*
 * Decodes a list of DataDTO entries from the data array, each with identifiers, display text, a
 * start and end window kept as text, and integer state, iorder and actionType fields.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionResult {

    /**
     * code : 200
     * message : 获取弹框列表
     * data : [{"id":1,"type_code":"first","name":"首页","remark":"首页","pic":"","extend":"1","state":1,"iorder":1,"start_date":"2023-11-06 11:30:00","end_date":"2023-11-10 11:30:00","creater":"system","createdate":"2023-11-07 02:49:28","updater":null,"url":null,"updatedate":"2023-11-07 02:50:47","actionType":0}]
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<DataDTO> data;

    public static class DataDTO {
        /**
         * id : 1
         * type_code : first
         * name : 首页
         * remark : 首页
         * pic :
         * extend : 1
         * state : 1
         * iorder : 1
         * start_date : 2023-11-06 11:30:00
         * end_date : 2023-11-10 11:30:00
         * creater : system
         * createdate : 2023-11-07 02:49:28
         * updater : null
         * url : null
         * updatedate : 2023-11-07 02:50:47
         * actionType : 0
         */

        @SerializedName("id")
        public Integer id;
        @SerializedName("type_code")
        public String typeCode;
        @SerializedName("name")
        public String name;
        @SerializedName("remark")
        public String remark;
        @SerializedName("pic")
        public String pic;
        /**
         * extend is a String even though the sample value looks numeric, because the JSON sends it
         * quoted; parse it before comparing it as a number.
         */
        @SerializedName("extend")
        public String extend;
        @SerializedName("state")
        public Integer state;
        @SerializedName("iorder")
        public Integer iorder;
        /**
         * startDate and endDate stay as raw "yyyy-MM-dd HH:mm:ss" text, and nothing here parses
         * them, so any window check must parse them first, with a time zone chosen by the caller.
         */
        @SerializedName("start_date")
        public String startDate;
        @SerializedName("end_date")
        public String endDate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("updater")
        public String updater;
        /**
         * url and updater arrive as null in the sample, which a String field accepts, so callers
         * must null-check them before use.
         */
        @SerializedName("url")
        public String url;
        @SerializedName("updatedate")
        public String updatedate;
        @SerializedName("actionType")
        public Integer actionType;
    }
}
