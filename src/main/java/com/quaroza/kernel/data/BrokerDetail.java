/*
 * Holds broker queue data parsed from JSON with Gson: a top-level record with ask and bid lists,
 * each made of price levels that hold item rows. fromJson maps the JSON as-is. fromJsonHandled
 * also copies each level's number onto its items and stamps each item with the index of its level
 * in the list. getAskItems and getBidItems flatten the levels into one item list, keeping level
 * order and then item order. The remaining members are plain accessors used by Gson and callers.
 */
package com.quaroza.kernel.data;

import base.stock.tools.GsonHelper;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class BrokerDetail {
    private String participantId;
    private int ret;
    private String brokerId;
    private String name;
    private int bidCount;
    private long serverTime;
    private int askCount;
    private List<AskBidBean> ask;
    private List<AskBidBean> bid;

    public static BrokerDetail fromJson(String json) {
        return GsonHelper.fromJson(json, BrokerDetail.class);
    }

    /**
     * Returns null when Gson yields null. Otherwise the ask and bid lists and every level's items
     * list must be present, because they are looped over without null checks. For example, ask
     * levels [level 5 with two items, level 7 with one item] give the first two items level 5 and
     * colorLevel 0, and the third item level 7 and colorLevel 1.
     */
    public static BrokerDetail fromJsonHandled(String json) {
        BrokerDetail detail = GsonHelper.fromJson(json, BrokerDetail.class);
        if (detail==null) return null;
        for (int i=0; i<detail.getAsk().size(); i++) {
            int level = detail.getAsk().get(i).getLevel();
            List<BrokerDetail.AskBidBean.ItemsBean> items = detail.getAsk().get(i).getItems();
            for (int j=0; j<items.size() ; j++) {
                items.get(j).setLevel(level);
                // colorLevel is the position in the list, not the level number, so it counts 0, 1,
                // 2 in list order whatever level values the server sends.
                items.get(j).setColorLevel(i);
            }
        }
        for (int i=0; i<detail.getBid().size(); i++) {
            int level = detail.getBid().get(i).getLevel();
            List<BrokerDetail.AskBidBean.ItemsBean> items = detail.getBid().get(i).getItems();
            for (int j=0; j<items.size() ; j++) {
                items.get(j).setLevel(level);
                items.get(j).setColorLevel(i);
            }
        }
        return detail;
    }

    public List<AskBidBean.ItemsBean> getBidItems() {
        // Builds a new list on each call; the items inside it are the same objects held in the
        // levels.
        return StreamSupport.stream(getBid()).flatMap(itemsBeans -> StreamSupport.stream(itemsBeans.getItems())).collect(Collectors.toList());
    }

    public List<AskBidBean.ItemsBean> getAskItems() {
        return StreamSupport.stream(getAsk()).flatMap(itemsBeans -> StreamSupport.stream(itemsBeans.getItems())).collect(Collectors.toList());
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBidCount() {
        return bidCount;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public List<AskBidBean> getAsk() {
        return ask;
    }

    public void setAsk(List<AskBidBean> ask) {
        this.ask = ask;
    }

    public List<AskBidBean> getBid() {
        return bid;
    }

    public void setBid(List<AskBidBean> bid) {
        this.bid = bid;
    }

    public static class AskBidBean {
        private int level;
        private List<ItemsBean> items;

        public static AskBidBean fromJson(String json) {
            return GsonHelper.fromJson(json, AskBidBean.class);
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            /**
             * level and colorLevel are only filled by fromJsonHandled; after a plain fromJson they
             * hold whatever the JSON gave, or 0 if absent.
             */
            private int level;
            private int colorLevel;
            private String symbol;
            private double price;
            private int orderCount;
            private String name;
            private int brokerCount;

            public static ItemsBean fromJson(String json) {
                return GsonHelper.fromJson(json, ItemsBean.class);
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getColorLevel() {
                return colorLevel;
            }

            public void setColorLevel(int colorLevel) {
                this.colorLevel = colorLevel;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getBrokerCount() {
                return brokerCount;
            }

            public void setBrokerCount(int brokerCount) {
                this.brokerCount = brokerCount;
            }
        }
    }
}
