/*
 * Holds the reply to reporting a topic: only code and message are read, and code stays
 * Integer.MIN_VALUE if the reply omits it.
 */
package com.torteren.lib_api.entity.bean.community;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to reporting a topic.
 */
public class ReportAddBean {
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
