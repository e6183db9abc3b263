/*
 * Holds the reply to creating or reordering watchlist groups, reading code and message, with code
 * kept at Integer.MIN_VALUE when the reply omits it.
 */
package com.torteren.lib_api.entity.bean.group;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to creating or reordering watchlist groups.
 */
public class GroupAddBean {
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
