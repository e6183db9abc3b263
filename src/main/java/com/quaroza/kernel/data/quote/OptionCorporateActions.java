/*
 * A data holder for the corporate actions on one symbol in one market: an optional dividend and an
 * optional split. Each is a nested bean filled through GsonHelper.fromJson or the setters. The
 * only derived value is the dividend's execute date, which is parsed from text into a long.
 */
package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;
import base.stock.tools.TimeUtil;

public class OptionCorporateActions {

    private String market;
    private String symbol;
    /**
     * Stays null unless the JSON or setDividend provides it, so callers should check before use.
     */
    private DividendBean dividend;
    private SplitBean split;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public DividendBean getDividend() {
        return dividend;
    }

    public void setDividend(DividendBean dividend) {
        this.dividend = dividend;
    }

    public SplitBean getSplit() {
        return split;
    }

    public void setSplit(SplitBean split) {
        this.split = split;
    }

    /**
     * Deserializes the whole object, including both nested beans, from one JSON string.
     */
    public static OptionCorporateActions fromJson(String jsonStr) {
        return GsonHelper.fromJson(jsonStr, OptionCorporateActions.class);
    }


    public static class DividendBean {

        private String executeDate;
        private String market;
        private String symbol;
        /**
         * Stored as float, so large or finely divided amounts lose precision compared with double.
         */
        private float amount;
        private String payableDate;
        private String currency;

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public String getPayableDate() {
            return payableDate;
        }

        public void setPayableDate(String payableDate) {
            this.payableDate = payableDate;
        }

        public String getExecuteDate() {
            return executeDate;
        }

        public void setExecuteDate(String executeDate) {
            this.executeDate = executeDate;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        /**
         * Parses executeDate with the fixed "yyyy-MM-dd" pattern, so a date in another format will
         * not parse as intended. The unit and failure behaviour of the result depend on TimeUtil.
         */
        public long getExecuteDateLong() {
            return TimeUtil.fromString(this.executeDate, "yyyy-MM-dd");
        }
    }

    /**
     * Holds the split's execute date and its two factors. No ratio is computed here, so callers
     * must combine forFactor and toFactor themselves.
     */
    public static class SplitBean {

        private String executeDate;
        private double forFactor;
        private double toFactor;

        public double getForFactor() {
            return forFactor;
        }

        public void setForFactor(double forFactor) {
            this.forFactor = forFactor;
        }

        public String getExecuteDate() {
            return executeDate;
        }

        public void setExecuteDate(String executeDate) {
            this.executeDate = executeDate;
        }

        public double getToFactor() {
            return toFactor;
        }

        public void setToFactor(double toFactor) {
            this.toFactor = toFactor;
        }

    }
}
