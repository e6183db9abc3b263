/*
 * Holds one page of news as Gson decodes it: data wraps list and total, and each ListBean holds
 * strings only. The item key is a String idkey, not an int id as in the community beans. pubTime
 * is kept as the raw string with no date parsing.
 */
package com.torteren.lib_api.entity.bean.home;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of news.
 */
public class NewsIndexDTO {
    /**
     * Left at Integer.MIN_VALUE when the reply has no code key, so a missing code differs from 0.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * Null when data is absent, so check it before reading list or total.
     */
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
        @SerializedName("list")
        public List<ListBean> list;
        /**
         * Taken as sent and never checked against list.size(). It reads as 0 when missing.
         */
        @SerializedName("total")
        public int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            /**
             * A String key, so comparisons must use equals rather than ==.
             */
            @SerializedName("idkey")
            public String idkey;
            @SerializedName("title")
            public String title;
            @SerializedName("media")
            public String media;
            @SerializedName("pubTime")
            public String pubTime;
            @SerializedName("summary")
            public String summary;
            /**
             * thumb and url are kept exactly as given; nothing here checks or completes them.
             */
            @SerializedName("thumb")
            public String thumb;
            @SerializedName("url")
            public String url;

            public String getIdkey() {
                return idkey;
            }

            public String getTitle() {
                return title;
            }

            public String getMedia() {
                return media;
            }

            public String getPubTime() {
                return pubTime;
            }

            public String getSummary() {
                return summary;
            }

            public String getThumb() {
                return thumb;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
