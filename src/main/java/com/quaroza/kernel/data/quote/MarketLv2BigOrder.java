/*
 * Gson model of a large-order snapshot from two US level-2 books, totalView and arca.
 * getAskBidBigList merges both books into one list sorted by volume, largest first. Along the way,
 * OrderBean.getAskBidBig(String) stamps each entry in place with its side label, rise flag, source
 * name and the book's timestamp. It also replaces null ask or bid lists with empty ones so the
 * merge can add them directly.
 */
package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;

import com.quaroza.tigerkernel.R;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class MarketLv2BigOrder {

    private int ret;
    private long serverTime;
    private OrderBean totalView;
    private OrderBean arca;

    public static MarketLv2BigOrder fromJson(String json) {
        return GsonHelper.fromJson(json, MarketLv2BigOrder.class);
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public OrderBean getTotalView() {
        return totalView;
    }

    public void setTotalView(OrderBean totalView) {
        this.totalView = totalView;
    }

    public OrderBean getArca() {
        return arca;
    }

    public void setArca(OrderBean arca) {
        this.arca = arca;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Entries are gathered in the order TotalView asks, TotalView bids, Arca asks, Arca bids, then
     * sorted by negated Integer.compare, giving descending volume: volumes 300, 500, 100 come out
     * as 500, 300, 100. Because the labelling overload mutates the shared beans, repeated calls
     * relabel the same objects.
     */
    public List<AskBidBean> getAskBidBigList() {
        List<AskBidBean> res = new ArrayList<>();
        if (totalView != null && totalView.askBidBig != null) {
            // The labelling overload is used rather than the plain getter, so each entry gets a
            // source and side before merging.
            OrderBean.AskBidBigBean nasdaqTotalView = totalView.getAskBidBig("NASDAQ TotalView");
            res.addAll(nasdaqTotalView.ask);
            res.addAll(nasdaqTotalView.bid);
        }

        if (arca != null && arca.askBidBig != null) {
            OrderBean.AskBidBigBean nyseArca = arca.getAskBidBig("NYSE Arca");
            res.addAll(nyseArca.ask);
            res.addAll(nyseArca.bid);
        }
        return StreamSupport.stream(res)
                .sorted((o1, o2) -> -Integer.compare(o1.volume, o2.volume))
                .collect(Collectors.toList());
    }

    public static class OrderBean {

        private AskBidBigBean askBidBig;
        private long timestamp;

        public static OrderBean fromJson(String json) {
            return GsonHelper.fromJson(json, OrderBean.class);
        }

        /**
         * Returns the raw lists without labelling or null replacement.
         */
        public AskBidBigBean getAskBidBig() {
            return askBidBig;
        }

        public void setAskBidBig(AskBidBigBean askBidBig) {
            this.askBidBig = askBidBig;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * askBidBig must be non-null; getAskBidBigList checks this first. Asks get the sell label
         * with isRise false, bids get the buy label with isRise true. Every entry takes this
         * book's timestamp and the given source.
         */
        public AskBidBigBean getAskBidBig(String source) {
            if (askBidBig.ask != null) {
                for (AskBidBean askBidBean : askBidBig.ask) {
                    askBidBean.timestamp = timestamp;
                    askBidBean.direction = ResourceUtil.getString(R.string.common_sell_2);
                    askBidBean.isRise = false;
                    askBidBean.setSource(source);
                }
            } else {
                askBidBig.ask = new ArrayList<>();
            }

            if (askBidBig.bid != null) {
                for (AskBidBean askBidBean : askBidBig.bid) {
                    askBidBean.timestamp = timestamp;
                    askBidBean.direction = ResourceUtil.getString(R.string.common_buy_1);
                    askBidBean.isRise = true;
                    askBidBean.setSource(source);
                }
            } else {
                askBidBig.bid = new ArrayList<>();
            }
            return askBidBig;
        }

        public static class AskBidBigBean {


            /**
             * Start empty when the object is built in code. The setters can still replace them
             * with null, which getAskBidBig(String) handles.
             */
            private List<AskBidBean> ask = new ArrayList<>();
            private List<AskBidBean> bid = new ArrayList<>();

            public static AskBidBigBean fromJson(String json) {
                return GsonHelper.fromJson(json, AskBidBigBean.class);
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
        }
    }


    public static class AskBidBean {

        /**
         * Sort key for getAskBidBigList, compared as int.
         */
        private int volume;
        private double price;
        /**
         * timestamp, direction, source and isRise are overwritten by
         * OrderBean.getAskBidBig(String) for every listed entry.
         */
        private long timestamp;
        private String direction;
        private String source;
        private boolean isRise;

        public static AskBidBean fromJson(String json) {
            return GsonHelper.fromJson(json, AskBidBean.class);
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }


        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public boolean isRise() {
            return isRise;
        }

        public void setRise(boolean rise) {
            isRise = rise;
        }
    }


}
