/*
 * Holds the decoded newsflash reply: Gson maps the code, message and data keys onto the fields by
 * their @SerializedName strings, and data is a bare JSON array of DataBean items with no total
 * count beside it.
 */
package com.torteren.lib_api.entity.bean.community;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The newsflash list.
 */
public class FlashBean {
    /**
     * Starts as Integer.MIN_VALUE and keeps that value when the reply has no code key, so a
     * missing code stays distinct from a real 0.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("id")
        public int id;
        @SerializedName("content")
        public String content;
        @SerializedName("createdate")
        public String createdate;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedate() {
            return createdate;
        }
    }
}
