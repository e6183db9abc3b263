/*
 * Maps the stocks of one watchlist group. Each DataBean row carries a row id, its groupId, an
 * order value iorder, pinType, the stock code, name and market. Gson keeps rows in JSON order and
 * nothing here sorts them by iorder.
 */
package com.torteren.lib_api.entity.bean.optional;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The stocks of one watchlist group, in order; pinType 1 marks pinned ones.
 */
public class OptionalGetBean {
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
        @SerializedName("id")
        public int id;
        @SerializedName("groupId")
        public int groupId;
        /**
         * An order value sent by the server; the list is not re-sorted by it here.
         */
        @SerializedName("iorder")
        public int iorder;
        /**
         * StockMarketBean.isPinned treats exactly 1 as pinned; any other value, including 0 from a
         * missing key, counts as unpinned.
         */
        @SerializedName("pinType")
        public int pinType;
        /**
         * The stock code as a String; it does not clash with the envelope's int code because it
         * lives in DataBean.
         */
        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public String name;
        @SerializedName("market")
        public String market;

        public int getId() {
            return id;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getIorder() {
            return iorder;
        }

        public int getPinType() {
            return pinType;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getMarket() {
            return market;
        }
    }
}
