package com.torteren.lib_api.entity.bean.optional;

/**
 * One stock of a watchlist group as the watchlist screens show it (built from OptionalGetBean);
 * pinType 1 keeps it in the pinned section at the top.
 */
public class StockMarketBean {
    public int id;
    public int groupId;
    public int iorder;
    public int pinType;
    public String symbol;
    public String nameCN;
    public String market;
    public Double changeRate;

    public boolean isPinned() {
        return pinType == 1;
    }
}
