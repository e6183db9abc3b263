/*
 * Holds the reply to logging in with a password. It reads the same keys as LogonMobileBean, but
 * its types are separate and id is a boxed Long. Code that handles both login replies must convert
 * the id between Long and String.
 */
package com.torteren.lib_api.entity.bean.login;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to logging in with a password.
 */
public class PasswordLogonBean {
    /**
     * Stays Integer.MIN_VALUE when no code key arrives.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * Null when the reply has no data, so guard it before reading account fields.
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
        /**
         * A boxed Long that is null when the key is missing, so unboxing it to a long needs a null
         * check first.
         */
        @SerializedName("id")
        public Long id;
        @SerializedName("name")
        public String name;
        @SerializedName("nick")
        public String nick;
        @SerializedName("head")
        public String head;
        @SerializedName("retoken")
        public String retoken;
        @SerializedName("tigerAccountId")
        public String tigerAccountId;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNick() {
            return nick;
        }

        public String getHead() {
            return head;
        }

        public String getRetoken() {
            return retoken;
        }

        public String getTigerAccountId() {
            return tigerAccountId;
        }
    }
}
