/*
 * Decodes an array of type-to-count pairs under the data key, one Data element per entry.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoReadCountResult {

    /**
     * code : 200
     * message : 查询未读消息
     * data : [{"type":1,"count":0},{"type":2,"count":0},{"type":3,"count":0},{"type":4,"count":1}]
     */

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<Data> data;


    /**
     * code, type and count are primitive ints, so a missing key yields 0, which looks the same as
     * a real zero count.
     */
    public static class Data {
        /**
         * type : 1
         * count : 0
         */

        @SerializedName("type")
        public int type;
        @SerializedName("count")
        public int count;
    }
}
