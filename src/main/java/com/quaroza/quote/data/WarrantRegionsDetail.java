package com.quaroza.quote.data;

import base.stock.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of one call-price band of the CBBCs on an underlying: per trade day (oldest first)
 * the outstanding quantity equivalent in underlying shares and the underlying's close. Java so
 * that Kotlin and Java callers can both use the getters.
 */
public class WarrantRegionsDetail {
    private List<ItemBean> item = new ArrayList<>();

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /** Null when json does not parse. */
    public static WarrantRegionsDetail fromJson(String json) {
        return GsonHelper.fromJson(json, WarrantRegionsDetail.class);
    }

    public static class ItemBean {
        private String tradeDate;
        private double relativeNum;
        private double close;

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public double getRelativeNum() {
            return relativeNum;
        }

        public void setRelativeNum(double relativeNum) {
            this.relativeNum = relativeNum;
        }

        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }
    }
}
