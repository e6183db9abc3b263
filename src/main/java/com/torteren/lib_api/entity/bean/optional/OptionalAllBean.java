/*
 * Maps every stock across all watchlist groups as one flat list. Each DataBean has only symbol,
 * nameCN and market; no group id or order is carried.
 */
package com.torteren.lib_api.entity.bean.optional;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * All stocks in all watchlist groups.
 */
public class OptionalAllBean {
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
        @SerializedName("symbol")
        public String symbol;
        @SerializedName("nameCN")
        public String nameCN;
        /**
         * A plain string as sent; nothing here checks it against a fixed set.
         */
        @SerializedName("market")
        public String market;

        public String getSymbol() {
            return symbol;
        }

        public String getNameCN() {
            return nameCN;
        }

        public String getMarket() {
            return market;
        }
    }
}
