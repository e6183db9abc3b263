package com.quaroza.kernel.data;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * HK broker queue of a stock (经纪商队列): for each ask / bid price level the brokers queued at it.
 * Filled from the quote push (TopicHkBroker) and sent around as JSON in broadcasts.
 */
public class AskBidBrokers {

    private String symbol;
    private List<BrokerBean> askBroker;
    private List<BrokerBean> bidBroker;

    public static AskBidBrokers fromJson(String json) {
        return GsonHelper.fromJson(json, AskBidBrokers.class);
    }

    public String toJson() {
        return GsonHelper.toJson(this);
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public List<BrokerBean> getAskBroker() {
        return askBroker;
    }

    public void setAskBroker(List<BrokerBean> askBroker) {
        this.askBroker = askBroker;
    }

    public List<BrokerBean> getBidBroker() {
        return bidBroker;
    }

    public void setBidBroker(List<BrokerBean> bidBroker) {
        this.bidBroker = bidBroker;
    }

    /** One price level: its level number (1 = best), price, and the brokers queued there. */
    public static class BrokerBean {
        private int level;
        private double price;
        private int brokerCount;
        private List<BrokerItem> broker = new ArrayList<>();
        /** Set by the screens to tell ask levels from bid levels; not sent by the server. */
        private transient boolean isAsk;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getPriceString() {
            return NumberUtil.formatNumberAsOrigin(price);
        }

        public int getBrokerCount() {
            return brokerCount;
        }

        public void setBrokerCount(int brokerCount) {
            this.brokerCount = brokerCount;
        }

        public String getBrokerCountString() {
            return String.valueOf(brokerCount);
        }

        public List<BrokerItem> getBroker() {
            return broker;
        }

        public void setBroker(List<BrokerItem> broker) {
            this.broker = broker;
        }

        public boolean isAsk() {
            return isAsk;
        }

        public void setAsk(boolean ask) {
            isAsk = ask;
        }
    }

    /** A broker in a queue: its seat id (left-padded, e.g. "0123") and name. */
    public static class BrokerItem {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
