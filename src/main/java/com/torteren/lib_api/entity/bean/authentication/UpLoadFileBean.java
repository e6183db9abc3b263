/*
 * Maps an upload reply: a status code, a message and one DataBean per stored file, each with its
 * URL and an int type.
 */
package com.torteren.lib_api.entity.bean.authentication;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The files stored by an upload; callers set each file's type before submitting.
 */
public class UpLoadFileBean {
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
        @SerializedName("url")
        public String url;
        @SerializedName("type")
        public int type;

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        /**
         * The only setter in this class, so type is the one field a caller can change after Gson
         * has filled it, for instance turning a parsed 0 into another tag.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
