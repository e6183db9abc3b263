/*
 * Decodes a response whose data key is an array of DataDTO date-range records into an ArrayList.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTradeDateResult {

    /**
     * code : 200
     * message : 获取交易日期
     * data : [{"id":1,"startTime":"2023-09-06","endTime":"2023-09-06","content":"","sort":1,"active":false,"creater":"111","createTime":"2023-09-07 06:01:08","updater":null,"updateTime":null}]
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<DataDTO> data;

    public static class DataDTO {
        /**
         * id : 1
         * startTime : 2023-09-06
         * endTime : 2023-09-06
         * content :
         * sort : 1
         * active : false
         * creater : 111
         * createTime : 2023-09-07 06:01:08
         * updater : null
         * updateTime : null
         */

        public int id;
        public String startTime;
        public String endTime;
        public String content;
        public int sort;
        public boolean active;
        public String creater;
        public String createTime;
        public String updater;
        public String updateTime;
    }
}
