/*
 * Gson model of a single release note: code and message, and data holding the note's int id,
 * title, publishdate and contexts directly rather than in a list.
 */
package com.torteren.lib_api.entity.bean.version;

import com.google.gson.annotations.SerializedName;

/**
 * One release note.
 */
public class VersionDateBean {
    /**
     * Integer.MIN_VALUE when the reply lacks "code".
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("publishdate")
        public String publishdate;
        /**
         * The JSON "contexts" string as received; null when the key is missing.
         */
        @SerializedName("contexts")
        public String contexts;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public String getContexts() {
            return contexts;
        }
    }
}
