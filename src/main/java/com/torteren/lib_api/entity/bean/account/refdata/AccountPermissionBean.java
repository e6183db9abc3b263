/*
 * Maps the permission reply: a status code, a message and a list of product and market pairs, each
 * read from its JSON key.
 */
package com.torteren.lib_api.entity.bean.account.refdata;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The markets the account may trade.
 */
public class AccountPermissionBean {
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
    /**
     * Null, not empty, when the reply has no data key, so callers check it before looping over the
     * pairs.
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
        @SerializedName("product")
        public String product;
        @SerializedName("market")
        public String market;

        public String getProduct() {
            return product;
        }

        public String getMarket() {
            return market;
        }
    }
}
