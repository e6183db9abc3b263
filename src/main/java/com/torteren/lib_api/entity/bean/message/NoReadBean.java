/*
 * Maps the unread system notice reply. data holds a single SysNoticeBean, not a list, with id,
 * title, text and creation time as strings.
 */
package com.torteren.lib_api.entity.bean.message;

import com.google.gson.annotations.SerializedName;

/**
 * The unread system notices.
 */
public class NoReadBean {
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
        /**
         * Null when the reply has no sysNotice key, so check it before reading title or contexts.
         */
        @SerializedName("sysNotice")
        public SysNoticeBean sysNotice;

        public SysNoticeBean getSysNotice() {
            return sysNotice;
        }

        public static class SysNoticeBean {
            /**
             * A String, not an int, so compare it with equals.
             */
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("contexts")
            public String contexts;
            @SerializedName("createdate")
            public String createdate;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContexts() {
                return contexts;
            }

            public String getCreatedate() {
                return createdate;
            }
        }
    }
}
