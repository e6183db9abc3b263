/*
 * Maps the reply listing accounts used on this device. Each DataBean is one account with id, name,
 * nick and head, and its current flag tells which account is active.
 */
package com.torteren.lib_api.entity.bean.me;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The accounts this device has logged in with; current marks the active one.
 */
public class GetAccountsBean {
    /**
     * Integer.MIN_VALUE stays when the code key is missing, which keeps that case apart from a
     * sent 0.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * Null when the data key is absent.
     */
    @SerializedName("data")
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("nick")
        public String nick;
        @SerializedName("head")
        public String head;
        /**
         * Primitive, so a row without the current key reads false and looks inactive.
         */
        @SerializedName("current")
        public boolean current;

        public String getId() {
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

        public boolean isCurrent() {
            return current;
        }
    }
}
