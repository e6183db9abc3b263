/*
 * Holds one page of trade-by-trade ticks for a symbol, parsed from JSON by fromString, which
 * reshapes the payload by contract kind before Gson binds it. Futures go through a separate future
 * tick type, digital-currency payloads are unwrapped from their data object, and option payloads
 * have their trade list renamed. After parsing, each Item is stamped with its absolute position
 * between beginIndex and endIndex. The index comparators, equals and hashCode all rely on that
 * position. Item also turns its raw fields into display text, colors and a venue name for a given
 * contract.
 */
package com.quaroza.kernel.data.quote;

import base.stock.data.ChartPeriod;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;

import com.google.gson.JsonObject;
import com.quaroza.kernel.data.IBContract;

import java.util.ArrayList;
import java.util.Comparator;

public class MarketTradeTick {

    /**
     * Values of Item.type that mark a tick as up or down; getVolumeChange and getVolumeColor test
     * against them, and any other value counts as neutral.
     */
    public final static String TYPE_PLUS = "+";
    public final static String TYPE_MINUS = "-";
    /**
     * Order items by their absolute index, ascending, or descending by negating the ascending
     * result.
     */
    public static Comparator<Item> COMPARATOR_INDEX_SORT = MarketTradeTick::IndexCompare;
    public static Comparator<Item> COMPARATOR_INDEX_SORT_REVERSE = MarketTradeTick::IndexCompareReverse;
    /**
     * Absolute index of the first item held and one past the last one, so items.get(0) is the tick
     * at beginIndex.
     */
    int beginIndex;
    int endIndex;
    ArrayList<Item> items;
    public ArrayList<Stat> stats;
    String symbol;
    private double preClose;

    ChartPeriod period;

    public ChartPeriod getPeriod() {
        return period;
    }

    public void setPeriod(ChartPeriod period) {
        this.period = period;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public void setBeginIndex(int beginIndex) {
        this.beginIndex = beginIndex;
    }

    public ArrayList<Stat> getStats() {
        return stats;
    }

    public void setStats(ArrayList<Stat> stats) {
        this.stats = stats;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public double getPreClose() {
        return preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    /**
     * Never returns null: a failed parse yields an empty tick, so callers can always read the
     * period set here.
     */
    public static MarketTradeTick fromString(String json, IBContract contract, ChartPeriod period) {
        MarketTradeTick tick = fromString(json, contract);
        if (tick == null) {
            tick = new MarketTradeTick();
        }
        tick.setPeriod(period);
        return tick;
    }

    public static MarketTradeTick fromString(String json, IBContract contract) {
        // For futures, a successful parse of the future payload returns at once, so the index
        // stamping and price scaling below are skipped for it. A payload with no data falls
        // through to the generic parse.
        if (contract != null && contract.isFuture()) {
            FutureMarketTradeTick futureTimeShare = GsonHelper.fromJson(json, FutureMarketTradeTick.class);
            if (futureTimeShare != null && futureTimeShare.getData() != null) {
                return futureTimeShare.toMarketTick();
            }
        }
        // Digital-currency payloads wrap the tick in a data object, and only that object is
        // parsed; when it is absent the whole text is kept.
        if (contract != null && contract.isDigiccy()) {
            JsonObject jsonObject = GsonHelper.getAsJsonObject(json, "data");
            if (jsonObject != null) {
                json = jsonObject.toString();
            }
        }
        // For options, every occurrence of the text trades anywhere in the JSON is replaced by
        // items, so the list binds to the items field.
        final MarketTradeTick instance = GsonHelper.fromJson(contract != null && contract.isOption() ? json.replace("trades", "items") : json, MarketTradeTick.class);

        if (instance != null && instance.getItems() != null) {
            // Stamps items with their absolute index: with beginIndex 100 and endIndex 103, list
            // entries 0, 1 and 2 get index 100, 101 and 102. The list must hold at least endIndex
            // - beginIndex entries.
            for (int i = instance.getBeginIndex(); i < instance.getEndIndex(); i++) {
                final Item itemTmp = instance.getItems().get(i - instance.getBeginIndex());
                // Only reached for futures whose future payload gave no data; their prices are
                // scaled by the contract's display multiplier.
                if (contract != null && contract.isFuture() && contract.getFutureContract() != null) {
                    double multiplier = contract.getFutureContract().getDisplayMultiplier();
                    itemTmp.setPrice(itemTmp.price * multiplier);
                }

                itemTmp.setIndex(i);
            }
        }
        return instance;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    private static int IndexCompare(Item lhs, Item rhs) {
        return Integer.compare(lhs.index, rhs.index);
    }

    private static int IndexCompareReverse(Item lhs, Item rhs) {
        return -Integer.compare(lhs.index, rhs.index);
    }

    /**
     * One trade tick. Equality and hash code use index alone, so two items at the same position
     * match whatever their other fields hold.
     */
    public static class Item {
        public long time;
        public double price;
        public double volume;
        String type;
        String volumeCache;
        public int index;
        public boolean isStatData;
        public String buyRatio;
        public String sellRatio;
        public String tieRatio;
        public String part;
        public String cond;
        public boolean isAgregat;

        /**
         * Venue names indexed by letter: getExchange reads the first character of part, with 'a'
         * at index 0, 'b' at index 1 and so on.
         */
        public String[] exchangeMap = {
                "AMEX", "BOX", "CBOE", "EMLD", "EDGX",
                "", "", "GEM", "ISE", "MCRY",
                "", "", "MIAX", "ARCA", "",
                "MPRL", "NSDQ", "", "", "BX",
                "MEMX", "", "C2", "PHLX", "",
                "BZX"
        };

        public Item() {
        }

        /**
         * The float price and long volume are widened into the double fields.
         */
        public Item(long time, float price, long volume, int index) {
            this.time = time;
            this.price = price;
            this.volume = volume;
            this.index = index;
        }

        public boolean isAgregat() {
            return isAgregat;
        }

        public void setAgregat(boolean agregat) {
            isAgregat = agregat;
        }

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

        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVolumeCache() {
            return volumeCache;
        }

        public void setVolumeCache(String volumeCache) {
            this.volumeCache = volumeCache;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isStatData() {
            return isStatData;
        }

        public void setStatData(boolean statData) {
            isStatData = statData;
        }

        public String getBuyRatio() {
            return buyRatio;
        }

        public void setBuyRatio(String buyRatio) {
            this.buyRatio = buyRatio;
        }

        public String getSellRatio() {
            return sellRatio;
        }

        public void setSellRatio(String sellRatio) {
            this.sellRatio = sellRatio;
        }

        public String getTieRatio() {
            return tieRatio;
        }

        public void setTieRatio(String tieRatio) {
            this.tieRatio = tieRatio;
        }

        public String getPart() {
            return part;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public String[] getExchangeMap() {
            return exchangeMap;
        }

        public void setExchangeMap(String[] exchangeMap) {
            this.exchangeMap = exchangeMap;
        }

        public String getCond() {
            return cond;
        }

        public void setCond(String cond) {
            this.cond = cond;
        }

        /**
         * Formats the epoch time in the zone of the contract's market. Futures are checked first,
         * and any market not listed falls back to Hong Kong time. The contract must not be null.
         */
        public String getTimeString(IBContract contract, String pattern) {
            if (contract.isFuture()) {
                return TimeUtil.toString(time, pattern, "Asia/Shanghai");
            } else if (contract.isUs()) {
                return TimeUtil.toString(time, pattern, "America/New_York");
            } else if (contract.isUk()) {
                return TimeUtil.toString(time, pattern, "Europe/London");
            } else if (contract.isAu()) {
                return TimeUtil.toString(time, pattern, "Australia/Sydney");
            } else if (contract.isNz()) {
                return TimeUtil.toString(time, pattern, "Pacific/Auckland");
            } else {
                return TimeUtil.toString(time, pattern, "Asia/Hong_Kong");
            }
        }

        /**
         * Formats once and caches the result: digital currency gets four decimals, everything else
         * an integer volume. The cache is not cleared when volume or the contract changes, so
         * later calls return the first text until setVolumeCache replaces it.
         */
        public String getVolumeString(IBContract contract) {
            if (volumeCache == null) {
                if (contract.isDigiccy()) {
                    volumeCache = NumberUtil.formatNumber(volume, 4);
                } else {
                    volumeCache = NumberUtil.formatVolumeInt(volume);
                }
            }
            return volumeCache;
        }

        /**
         * An object of any other type falls to Object.equals, which is false here because identity
         * was already checked.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof Item) {
                Item item = (Item) obj;
                if (this.index != item.index) return false;
                return true;
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return index;
        }

        /**
         * Maps type to +1, -1 or 0, and a null or unknown type gives 0.
         */
        public int getVolumeChange() {
            if (TYPE_PLUS.equals(type)) {
                return 1;
            } else if (TYPE_MINUS.equals(type)) {
                return -1;
            } else {
                return 0;
            }
        }

        /**
         * Uses the same sign rule as getVolumeChange, passed to the shared color config.
         */
        public int getVolumeColor() {
            if (TYPE_PLUS.equals(type)) {
                return ColorConfigs.getColor(1.0);
            } else if (TYPE_MINUS.equals(type)) {
                return ColorConfigs.getColor(-1.0);
            } else {
                return ColorConfigs.getColor(0.0);
            }
        }

        /**
         * Picks the venue by the first letter of part; for example, a part starting with 'c' reads
         * exchangeMap[2]. A null or empty part returns an empty string.
         */
        public String getExchange() {
            if (part != null && !part.isEmpty()) {
                return exchangeMap[part.charAt(0) - 'a'];
            }
            return "";
        }
    }

    /**
     * Bound from JSON; no method in this class reads or writes its fields.
     */
    public static class Stat {
        public long timestamp;
        public int upVol;
        public int downVol;
        public int lastVol;
    }
}
