/*
 * Holds the reply to liking or unliking a topic: only code and message are read, and code stays
 * Integer.MIN_VALUE if no code key arrives.
 */
package com.torteren.lib_api.entity.bean.community;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to liking or unliking a topic.
 */
public class TopicLikeBean {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
