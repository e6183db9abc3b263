package com.torteren.lib_api.entity.bean.authentication.apply;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to saving the introducer section.
 */
public class IntroducerDTO {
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
