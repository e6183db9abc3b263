/*
 * Maps the reply to a feedback file upload. data is a plain list of strings, null when the key is
 * missing, next to the usual code and message.
 */
package com.torteren.lib_api.entity.bean.me.file;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The files stored by a feedback upload.
 */
public class FeedUpLoadFileBean {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<String> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
