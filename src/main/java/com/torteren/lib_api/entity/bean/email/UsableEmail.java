/*
 * Holds the reply on whether an e-mail address can be used: code, message and a Boolean data.
 */
package com.torteren.lib_api.entity.bean.email;

import com.google.gson.annotations.SerializedName;

/**
 * Whether an e-mail address is free to use.
 */
public class UsableEmail {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * A boxed Boolean that is null when the key is absent or null, so unboxing it into a boolean
     * needs a null check first.
     */
    @SerializedName("data")
    public Boolean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getData() {
        return data;
    }
}
