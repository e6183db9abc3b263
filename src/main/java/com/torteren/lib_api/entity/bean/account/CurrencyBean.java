/*
 * Maps the currency-list reply through Gson: the outer object carries the status code, the message
 * and a list of currency entries, each field read from its JSON key by the @SerializedName
 * annotations.
 */
package com.torteren.lib_api.entity.bean.account;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Currencies the account can fund in (code such as "USD", icon path).
 */
public class CurrencyBean {
    /**
     * Starts at Integer.MIN_VALUE so that a reply lacking the code key can be told apart from one
     * whose code is 0.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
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
        @SerializedName("code")
        public String code;
        @SerializedName("icon")
        public String icon;
        @SerializedName("name")
        public String name;

        public String getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
