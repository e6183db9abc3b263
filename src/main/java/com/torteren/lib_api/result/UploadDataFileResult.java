/*
 * Decodes the array under data into DataDTO records, one per element, each with ids, a numeric
 * type, a URL string and creation details.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadDataFileResult {

    /**
     * code : 200
     * message : 新增数据文件
     * data : [{"id":1,"member_id":"105521","type":1,"url":"http://127.0.0.1:12093/groovy.jpg","createdate":"2023-11-15  5:51:52","creater":"105521"}]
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
         * member_id : 105521
         * type : 1
         * url : http://127.0.0.1:12093/groovy.jpg
         * createdate : 2023-11-15  5:51:52
         * creater : 105521
         */

        @SerializedName("id")
        public Integer id;
        /**
         * memberId and creater are Strings even though the sample values are digits, because the
         * JSON sends them quoted.
         */
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("type")
        public Integer type;
        @SerializedName("url")
        public String url;
        /**
         * Raw text; the sample has two spaces before a single-digit hour, so a strict
         * two-digit-hour pattern would reject it.
         */
        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
    }
}
