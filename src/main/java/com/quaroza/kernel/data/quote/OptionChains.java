/*
 * Holds the option-chain data for one symbol: expiry dates, the chains themselves, expiry widths,
 * combo strategies and implied-volatility values, read from and written to JSON through
 * GsonHelper. Chains are stored in one map whose key joins an expiry date with currentStrategy, so
 * get and put address whichever strategy is current when they are called. Calling
 * setCurrentStrategy changes which entries later get and put use, and it does not clear or move
 * the entries already stored. updateStrategieseWidthFromJson and parseExpiryWidth each overwrite
 * some of the fields from named members of a JSON object. ItemStyleType picks a list style from
 * the contract's market and the strategy.
 */
package com.quaroza.kernel.data.quote;

import android.text.TextUtils;

import base.stock.data.Region;
import base.stock.data.contract.Contract;
import base.stock.tools.GsonHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionChains {
    /**
     * Public field; LinkedHashMap keeps entries in insertion order, so iteration follows the order
     * the dates were added or parsed.
     */
    public LinkedHashMap<String, String> dates;
    String symbol;
    String defaultDate;
    /**
     * Keyed by getChainKey, not by the bare date.
     */
    HashMap<String, OptionChain> chains;
    String name;
    List<List<Long>> openAndCloseTime;
    long latestTimestamp;
    StockMarket indexOptionQuote;
    double chainIV;
    List<OptionChain.ExpiryWidth> expiryWidth;
    OptionChain.ExpiryWidth defaultExpiryWidth;
    OptionChain.ExpiryWidth currentExpiryWidth;
    HashMap<String, Double> chainIVs;
    List<OptionComboStrategy> strategies;
    String currentStrategy = "singleOption"; // 单个 or 组合 strategy，与日期一起组成 chains 的 key

    public static OptionChains fromJson(String json) {
        return GsonHelper.fromJson(json, OptionChains.class);
    }

    public static String toJson(OptionChains chains) {
        return GsonHelper.toJson(chains);
    }

    public enum Direction {
        BUY("buy"),
        SELL("sell");

        public String getType() {
            return type;
        }

        private final String type;

        Direction(String type) {
            this.type = type;
        }
    }

    public enum ItemStyleType {
        SINGLE_WITH_DIRECTION("single_direction"), // 单腿带描点
        COMPLEX("complex"),// 组合 不带描点
        COMPLEX_WITH_DIRECTION("complex_direction");// 组合带描点

        private final String key;

        ItemStyleType(String key) {
            this.key = key;
        }

        /**
         * The checks run in order. Any HK contract, or the "singleOption" or "custom" strategy,
         * gives SINGLE_WITH_DIRECTION. Only US contracts with one of the three named spreads get
         * COMPLEX_WITH_DIRECTION, and everything else falls to COMPLEX. For example, a US contract
         * with "bullVertical" gives COMPLEX_WITH_DIRECTION, while an HK contract with the same
         * strategy gives SINGLE_WITH_DIRECTION.
         */
        public static ItemStyleType getStyleType(Contract contract, String currentStrategy) {
            if ("singleOption".equals(currentStrategy) || "custom".equals(currentStrategy) || (contract.isHk())) {
                return SINGLE_WITH_DIRECTION;
            }
            if (contract.isUs() && (currentStrategy.equals("bullVertical") || currentStrategy.equals("calendarSpread") || currentStrategy.equals("diagonalSpread"))) {
                return COMPLEX_WITH_DIRECTION;
            }
            return COMPLEX;
        }

        /**
         * Returns true only when both hold: the strategy is "custom" and the region is US. The
         * result is a boxed Boolean.
         */
        public static Boolean isCustomStrategy(Region region, String currentStrategy) {
            return "custom".equals(currentStrategy) && region.isUs();
        }
    }

    /**
     * Starts dates and chains as empty maps so get and put work at once. All other fields stay
     * null or zero until they are set.
     */
    public OptionChains(String symbol) {
        this.symbol = symbol;
        this.dates = new LinkedHashMap<>();
        this.chains = new HashMap<>();
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getDefaultDate() {
        return defaultDate;
    }

    public void setDefaultDate(String defaultDate) {
        this.defaultDate = defaultDate;
    }

    public LinkedHashMap<String, String> getDates() {
        return dates;
    }

    public void setDates(LinkedHashMap<String, String> dates) {
        this.dates = dates;
    }

    public HashMap<String, OptionChain> getChains() {
        return chains;
    }

    public void setChains(HashMap<String, OptionChain> chains) {
        this.chains = chains;
    }

    public List<List<Long>> getOpenAndCloseTime() {
        return openAndCloseTime;
    }

    public void setOpenAndCloseTime(List<List<Long>> openAndCloseTime) {
        this.openAndCloseTime = openAndCloseTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StockMarket getIndexOptionQuote() {
        return indexOptionQuote;
    }

    public void setIndexOptionQuote(StockMarket indexOptionQuote) {
        this.indexOptionQuote = indexOptionQuote;
    }

    public long getLatestTimestamp() {
        return latestTimestamp;
    }

    public void setLatestTimestamp(long latestTimestamp) {
        this.latestTimestamp = latestTimestamp;
    }

    public double getChainIV() {
        return chainIV;
    }

    public void setChainIV(double chainIV) {
        this.chainIV = chainIV;
    }

    public void setStrategies(List<OptionComboStrategy> strategies) {
        this.strategies = strategies;
    }

    public List<OptionChain.ExpiryWidth> getExpiryWidth() {
        return expiryWidth;
    }

    public void setExpiryWidth(List<OptionChain.ExpiryWidth> expiryWidth) {
        this.expiryWidth = expiryWidth;
    }

    public OptionChain.ExpiryWidth getDefaultExpiryWidth() {
        return defaultExpiryWidth;
    }

    public void setDefaultExpiryWidth(OptionChain.ExpiryWidth defaultExpiryWidth) {
        this.defaultExpiryWidth = defaultExpiryWidth;
    }

    public OptionChain.ExpiryWidth getCurrentExpiryWidth() {
        return currentExpiryWidth;
    }

    public void setCurrentExpiryWidth(OptionChain.ExpiryWidth currentExpiryWidth) {
        this.currentExpiryWidth = currentExpiryWidth;
    }

    public HashMap<String, Double> getChainIVs() {
        return chainIVs;
    }

    public void setChainIVs(HashMap<String, Double> chainIVs) {
        this.chainIVs = chainIVs;
    }

    /**
     * A null or empty date returns null without a lookup. Otherwise the key includes the current
     * strategy: date "D" under "singleOption" reads key "DsingleOption", so the same date under
     * another strategy is a separate entry.
     */
    public OptionChain get(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        return this.chains.get(getChainKey(date));
    }

    /**
     * There is no empty check here, so a null or empty date is stored under key "". get returns
     * null for such a date before any lookup, so that entry cannot be reached through get.
     */
    public void put(String date, OptionChain chain) {
        this.chains.put(getChainKey(date), chain);
    }

    /**
     * Replaces the whole strategies list with the one parsed from the "strategies" member. It
     * throws JSONException if the text is not a JSON object.
     */
    public void updateStrategieseWidthFromJson(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        strategies = GsonHelper.listFromJson(jsonObj.optString("strategies"), OptionComboStrategy.class);
    }

    public List<OptionComboStrategy> getStrategies() {
        return strategies;
    }

    /**
     * Joins the date and strategy by plain concatenation with no separator.
     */
    private String getChainKey(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        return date + currentStrategy;
    }

    public String getCurrentStrategy() {
        return currentStrategy;
    }

    /**
     * Existing chain entries remain under their old keys, and only later get and put calls use the
     * new value.
     */
    public void setCurrentStrategy(String currentStrategy) {
        this.currentStrategy = currentStrategy;
    }

    /**
     * Each of the three members is read independently from the same object, and the parsed values
     * overwrite the previous ones. Invalid JSON throws JSONException before any field is changed.
     */
    public void parseExpiryWidth(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        this.defaultExpiryWidth = GsonHelper.fromJson(jsonObj.optString("defaultExpiryWidth"), OptionChain.ExpiryWidth.class);
        this.currentExpiryWidth = GsonHelper.fromJson(jsonObj.optString("currentExpiryWidth"), OptionChain.ExpiryWidth.class);
        this.expiryWidth = GsonHelper.listFromJson(jsonObj.optString("expiryWidth"), OptionChain.ExpiryWidth.class);
    }
}
