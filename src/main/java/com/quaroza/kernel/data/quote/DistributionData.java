package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;

import java.util.List;

/**
 * Price distribution of a day's trades (成交分布), one page of price levels: per price the total
 * volume, its share of the day's volume, and the volume of active buys, active sells and neutral
 * trades.
 */
public class DistributionData {

    private int page;
    private int totalPage;
    private List<DataBean> data;

    public static DistributionData fromJson(String json) {
        return GsonHelper.fromJson(json, DistributionData.class);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private double total;
        private double percent;
        private double price;
        /** Volume of active buys (trades at the ask). */
        private double buy;
        /** Volume of active sells (trades at the bid). */
        private double sell;
        /** Volume of neutral trades. */
        private double mid;

        public DataBean() {
        }

        public DataBean(double total, double percent, double price, double buy, double sell, double mid) {
            this.total = total;
            this.percent = percent;
            this.price = price;
            this.buy = buy;
            this.sell = sell;
            this.mid = mid;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getBuy() {
            return buy;
        }

        public void setBuy(double buy) {
            this.buy = buy;
        }

        public double getSell() {
            return sell;
        }

        public void setSell(double sell) {
            this.sell = sell;
        }

        public double getMid() {
            return mid;
        }

        public void setMid(double mid) {
            this.mid = mid;
        }
    }
}
