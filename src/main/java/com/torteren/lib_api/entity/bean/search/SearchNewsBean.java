/*
 * Gson model of a news search reply: code and message at the top, and under data a list of news
 * items, each with an int id, title, publisher and createdate string. Every field is read through
 * a getter, and nothing is set after parsing.
 */
package com.torteren.lib_api.entity.bean.search;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * News search results.
 */
public class SearchNewsBean {
    /**
     * Integer.MIN_VALUE marks a reply with no "code" key, because Gson keeps this initializer.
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
        @SerializedName("news")
        public List<NewsBean> news;

        public List<NewsBean> getNews() {
            return news;
        }

        public static class NewsBean {
            /**
             * Primitive, so a missing id parses as 0.
             */
            @SerializedName("id")
            public int id;
            @SerializedName("title")
            public String title;
            @SerializedName("publisher")
            public String publisher;
            /**
             * Kept as the raw JSON string; no date parsing happens here.
             */
            @SerializedName("createdate")
            public String createdate;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPublisher() {
                return publisher;
            }

            public String getCreatedate() {
                return createdate;
            }
        }
    }
}
