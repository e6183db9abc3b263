/*
 * Models one option trade (time, price, volume) and converts it to and from JSON through
 * GsonHelper, singly, as a list, or wrapped in OptionTrades. toMarketTickJson repackages a trade
 * list as a MarketTradeTick, numbering the trades by position and narrowing each price to float,
 * and serializes that instead.
 */
package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OptionTradeItem {

    /**
     * Built once so that listFromJson does not rebuild the generic ArrayList type on each call.
     */
    public static final Type TYPE_TOKEN_LIST = new TypeToken<ArrayList<OptionTradeItem>>(){}.getType();

    public long    time;
    public double  price;
    public int     volume;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public static ArrayList<OptionTradeItem> listFromJson(String json) {
        // Any parse failure is swallowed and reported as null, so callers must null-check;
        // fromJson below does not catch.
        try {
            return GsonHelper.fromJson(json, TYPE_TOKEN_LIST);
        } catch (Exception ignore) {
        }
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    public static String toMarketTickJson(List<OptionTradeItem> list) {
        MarketTradeTick tick = new MarketTradeTick();
        // Running index passed as the last Item argument: the first trade gets 0, the second 1,
        // and so on in list order.
        int i = 0;
        // A null or empty list still yields JSON, for a tick whose items were never set.
        if (!CollectionUtil.isEmpty(list)) {
            ArrayList<MarketTradeTick.Item> items = new ArrayList<>();
            for (OptionTradeItem item : list) {
                items.add(new MarketTradeTick.Item(
                        item.time,
                        (float) item.price,
                        item.volume,
                        i++
                ));
            }
            tick.setItems(items);
        }
        return GsonHelper.toJson(tick);
    }

    public static OptionTradeItem fromJson(String json) {
        return GsonHelper.fromJson(json, OptionTradeItem.class);
    }

    public static String toString(final OptionTradeItem item) {
        return GsonHelper.toJson(item);
    }

    public static String toString(final ArrayList<OptionTradeItem> list) {
        return GsonHelper.toJson(list);
    }

    public String getVolumeText() {
        return NumberUtil.formatVolume(volume);
    }

    public static class OptionTrades {

        private List<OptionTradeItem> trades;

        public List<OptionTradeItem> getTrades() {
            return trades;
        }

        public static OptionTrades fromJson(String json) {
            return GsonHelper.fromJson(json, OptionTrades.class);
        }
    }
}
