/*
 * Gson model of a topic search reply: code and message at the top, and under data a list of
 * topics, each with an int id, title, memberName, memberPhoto and createdate. Every field is read
 * through a getter, and nothing is set after parsing.
 */
package com.torteren.lib_api.entity.bean.search;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Topic search results.
 */
public class SearchTopicBean {
    /**
     * Integer.MIN_VALUE when the JSON lacks "code", since Gson keeps field initializers; a real
     * code never collides with it in practice.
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
        /**
         * Null, not empty, when data has no "topic" key.
         */
        @SerializedName("topic")
        public List<TopicBean> topic;

        public List<TopicBean> getTopic() {
            return topic;
        }

        public static class TopicBean {
            /**
             * Primitive, so a missing id becomes 0.
             */
            @SerializedName("id")
            public int id;
            @SerializedName("title")
            public String title;
            @SerializedName("memberName")
            public String memberName;
            @SerializedName("memberPhoto")
            public String memberPhoto;
            /**
             * The raw string from the reply, not parsed into a date here.
             */
            @SerializedName("createdate")
            public String createdate;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMemberPhoto() {
                return memberPhoto;
            }

            public String getCreatedate() {
                return createdate;
            }
        }
    }
}
