/*
 * Maps a reply holding one page of fund orders. The status code and message sit on the outer
 * object and the page sits in data. Each order is a ListBean read field by field from its JSON
 * key.
 */
package com.torteren.lib_api.entity.bean.account;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of the fund (deposit / withdrawal) orders; type 1 deposit, 2 withdrawal; state 1 pending, 2 done, 3 rejected.
 */
public class FundOrderBean {
    /**
     * Integer.MIN_VALUE stays when the reply has no code key, so a missing status is never
     * mistaken for 0.
     */
    @SerializedName("code")
    public int code = Integer.MIN_VALUE;
    @SerializedName("message")
    public String message;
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
        @SerializedName("list")
        public List<ListBean> list;
        /**
         * Read from the total key as an int; it stays 0 when the key is absent, even if list holds
         * orders.
         */
        @SerializedName("total")
        public int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            @SerializedName("id")
            public int id;
            @SerializedName("orderNo")
            public String orderNo;
            @SerializedName("createdate")
            public String createdate;
            /**
             * Parsed as a double; an order lacking this key reads as 0.0 rather than null.
             */
            @SerializedName("money")
            public double money;
            @SerializedName("currency")
            public String currency;
            /**
             * Keeps the snake-case key original_currency as its Java name, so the getter is
             * getOriginal_currency.
             */
            @SerializedName("original_currency")
            public String original_currency;
            @SerializedName("type")
            public int type;
            @SerializedName("state")
            public int state;

            public int getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreatedate() {
                return createdate;
            }

            public double getMoney() {
                return money;
            }

            public String getCurrency() {
                return currency;
            }

            public String getOriginal_currency() {
                return original_currency;
            }

            public int getType() {
                return type;
            }

            public int getState() {
                return state;
            }
        }
    }
}
