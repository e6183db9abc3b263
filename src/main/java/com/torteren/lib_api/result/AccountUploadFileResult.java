/*
 * Gson model for a list of uploaded-file records carrying member, type, URL and creation fields.
 * Gson matches fields by key, not by declaration order.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountUploadFileResult {

    /**
     * Boxed types leave any absent key as null rather than zero.
     */
    @SerializedName("code")
    public Integer code;
    @SerializedName("data")
    public List<Data> data;

    public static class Data {

        @SerializedName("createdate")
        public String createdate;
        @SerializedName("creater")
        public String creater;
        @SerializedName("id")
        public Integer id;
        @SerializedName("member_id")
        public Integer memberId;
        @SerializedName("type")
        public Integer type;
        @SerializedName("url")
        public String url;
    }
}
