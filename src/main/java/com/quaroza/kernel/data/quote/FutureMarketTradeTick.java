package com.quaroza.kernel.data.quote;

import base.stock.data.ChartPeriod;
import base.stock.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of futures trade ticks as the futures server sends it (prices as integers scaled by
 * 10^priceOffset). The quote model adds the contract's time zone, display multiplier and the
 * period, and re-sends it as JSON; receivers turn it into a MarketTradeTick with
 * {@link #toMarketTick()}.
 */
public class FutureMarketTradeTick {

    private String code;
    private String message;
    private DataBean data;
    private String zone;
    private double displayMultiplier = 1.0;
    private ChartPeriod period;

    public static FutureMarketTradeTick fromJson(String json) {
        return GsonHelper.fromJson(json, FutureMarketTradeTick.class);
    }

    public static String toJson(FutureMarketTradeTick tick) {
        return GsonHelper.toJson(tick);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public double getDisplayMultiplier() {
        return displayMultiplier;
    }

    public void setDisplayMultiplier(double displayMultiplier) {
        this.displayMultiplier = displayMultiplier;
    }

    public ChartPeriod getPeriod() {
        return period;
    }

    public void setPeriod(ChartPeriod period) {
        this.period = period;
    }

    /**
     * The ticks with real prices (price / 10^priceOffset * displayMultiplier). A tick at or above
     * the previous price is an up tick ("+"), below it a down tick ("-").
     */
    public MarketTradeTick toMarketTick() {
        MarketTradeTick tick = new MarketTradeTick();
        tick.setPeriod(period);
        ArrayList<MarketTradeTick.Item> items = new ArrayList<>();
        if (data != null) {
            tick.setSymbol(data.contractCode);
            tick.setBeginIndex(data.beginIndex);
            tick.setEndIndex(data.endIndex);
            double div = Math.pow(10, data.priceOffset);
            double multiplier = displayMultiplier == 0 ? 1.0 : displayMultiplier;
            if (data.items != null) {
                double previous = Double.NaN;
                for (int i = 0; i < data.items.size(); i++) {
                    ItemsBean bean = data.items.get(i);
                    MarketTradeTick.Item item = new MarketTradeTick.Item();
                    item.setTime(bean.time);
                    item.setPrice(bean.price / div * multiplier);
                    item.setVolume(bean.volume);
                    item.setIndex(bean.index != null ? bean.index : data.beginIndex + i);
                    if (!Double.isNaN(previous)) {
                        item.setType(item.getPrice() >= previous ? MarketTradeTick.TYPE_PLUS : MarketTradeTick.TYPE_MINUS);
                    }
                    previous = item.getPrice();
                    items.add(item);
                }
            }
        }
        tick.setItems(items);
        return tick;
    }

    public static class DataBean {
        private String contractCode;
        private int priceOffset;
        private int beginIndex;
        private int endIndex;
        private List<ItemsBean> items;

        public String getContractCode() {
            return contractCode;
        }

        public List<ItemsBean> getItems() {
            return items;
        }
    }

    public static class ItemsBean {
        private long time;
        private long price;
        private long volume;
        private Integer index;
    }
}
