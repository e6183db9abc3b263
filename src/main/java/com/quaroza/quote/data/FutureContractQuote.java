/*
 * Holds one futures contract quote read from JSON and turns its raw prices into display values and
 * an expiry state. For the price and change texts, raw latestPrice and preClose are divided by
 * 10^priceOffset and multiplied by the display multiplier (value over 10^offset, or 1 when
 * absent). getContractState compares a caller-supplied time with first notice and last trading
 * dates parsed from yyyyMMdd text, using a one-week window before each. isFutureFnd and
 * isFutureLtd group its results.
 */
package com.quaroza.quote.data;

import android.text.TextUtils;

import base.stock.data.config.ColorConfigs;
import base.stock.data.contract.FutureContractState;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.FutureUtils;

public class FutureContractQuote {
    public static final int DEFAULT_ACCURACY = 3;
    /**
     * Matched case-insensitively against quotesDisplayType by isInterestFuture.
     */
    public static final String FUTURE_INTEREST_TYPE = "Interest";

    /**
     * nameCN : 2016年新金币(现货)
     * latestPrice : 99260.1
     * timestamp : 1504748936596
     * preClose : 99504.2
     * contractCode : NCN1712
     * preSettlement : 99456
     * symbol : NCNmain
     * priceOffset : 100
     * displayMultiplier : {"value":100,"offset":0}
     * maxScale : 3
     * market : SGE
     * firstNoticeDate : 20180702
     * lastTradingDate : 20190815
     * contractId : 500004630444
     * referMainContractCode : NCN1906
     * quotesDisplayType : Interest
     * secType : FUT
     */




    private String symbol;
    private String market;
    private String secType;
    private String nameCN;
    /**
     * Raw price before scaling; getLatestPrice divides it by 10^priceOffset and multiplies by the
     * display multiplier, while getChangeRatio and getChangeColor use it unscaled.
     */
    private float latestPrice;
    private long timestamp;
    private double preClose;
    private int halted;
    private int delay;
    private String contractCode;

    public static FutureContractQuote fromJson(String json) {
        return GsonHelper.fromJson(json, FutureContractQuote.class);
    }


    private int maxScale;
    private String firstNoticeDate;
    private String lastTradingDate;
    private String contractId;
    private String referMainContractCode;
    private String quotesDisplayType;
    private long preSettlement;
    /**
     * Decimal shift for the raw prices: with priceOffset 2 and multiplier 1, a raw latestPrice of
     * 99260.1 displays as about 992.601.
     */
    private int priceOffset;
    private DisplayMultiplierBean displayMultiplier;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getSecType() {
        return secType;
    }

    public void setSecType(String secType) {
        this.secType = secType;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    /**
     * Takes the raw value; getLatestPrice returns it scaled, so set then get gives back the same
     * number only when priceOffset is 0 and the multiplier is 1.
     */
    public void setLatestPrice(float latestPrice) {
        this.latestPrice = latestPrice;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getPreClose() {
        return preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public int getHalted() {
        return halted;
    }

    public void setHalted(int halted) {
        this.halted = halted;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public long getPreSettlement() {
        return preSettlement;
    }

    public void setPreSettlement(long preSettlement) {
        this.preSettlement = preSettlement;
    }

    public int getPriceOffset() {
        return priceOffset;
    }

    public void setPriceOffset(int priceOffset) {
        this.priceOffset = priceOffset;
    }

    public void setDisplayMultiplier(DisplayMultiplierBean displayMultiplier) {
        this.displayMultiplier = displayMultiplier;
    }

    public int getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    public String getFirstNoticeDate() {
        return firstNoticeDate;
    }

    public void setFirstNoticeDate(String firstNoticeDate) {
        this.firstNoticeDate = firstNoticeDate;
    }

    public String getLastTradingDate() {
        return lastTradingDate;
    }

    public void setLastTradingDate(String lastTradingDate) {
        this.lastTradingDate = lastTradingDate;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getReferMainContractCode() {
        return referMainContractCode;
    }

    public void setReferMainContractCode(String referMainContractCode) {
        this.referMainContractCode = referMainContractCode;
    }

    public String getQuotesDisplayType() {
        return quotesDisplayType;
    }

    public void setQuotesDisplayType(String quotesDisplayType) {
        this.quotesDisplayType = quotesDisplayType;
    }


    /**
     * Separate from latestPrice and package-private; getPrice and setPrice neither read nor change
     * latestPrice and apply no scaling.
     */
    double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Both prices get the same multiplier, and neither is divided by 10^priceOffset, unlike
     * getLatestPrice.
     */
    public String getChangeRatioString() {
        return NumberUtil.calcRatioString(latestPrice * getDisplayMultiplier(), preClose * getDisplayMultiplier());
    }

    public String getChangeString() {
        // With raw prices 99260.1 and 99504.2, priceOffset 2 and multiplier 1, the change is
        // -244.1 / 100, about -2.441, before sign formatting.
        return NumberUtil.formatPriceWithSign((latestPrice - preClose) / Math.pow(10, priceOffset) * getDisplayMultiplier());
    }

    public float getLatestPrice() {
        double displayMultiplier = getDisplayMultiplier();
        // The power of ten is cast to int before dividing, and the result is narrowed to float;
        // getPortfolioPriceText does the same division but keeps double precision.
        double price = (latestPrice / ((int) Math.pow(10, priceOffset))) * displayMultiplier;
        return (float) price;
    }


    /**
     * Relative change of the raw prices, so priceOffset and the multiplier cancel out. A zero
     * preClose gives Infinity or NaN instead of an exception.
     */
    public double getChangeRatio() {
        return (latestPrice - preClose) / preClose;
    }

    public int getChangeColor() {
        // Uses the raw difference; dividing by the positive 10^priceOffset wouldn't change its
        // sign.
        return ColorConfigs.getColor(latestPrice - preClose);
    }

    public String getPortfolioPriceText() {
        double displayMultiplier = getDisplayMultiplier();

        double price = (latestPrice / ((int) Math.pow(10, priceOffset))) * displayMultiplier;
        // Interest futures get their own formatting; everything else goes to
        // NumberUtil.formatPrice with maxScale passed as both scale arguments.
        if (isInterestFuture()) {
            return FutureUtils.formatInterestFuturePrice(price, false);
        } else {
            return NumberUtil.formatPrice(price, maxScale, maxScale);
        }
    }

    private double getDisplayMultiplier() {
        return displayMultiplier != null ? displayMultiplier.getValue() : 1;
    }

    public boolean isInterestFuture() {
        // Calling from the constant side means a null quotesDisplayType gives false rather than an
        // exception.
        return FUTURE_INTEREST_TYPE.equalsIgnoreCase(getQuotesDisplayType());
    }

    /**
     * With F the first notice time, L the last trading time and W one week: before F-W is NORMAL;
     * from F-W to F it is WILL_EXPIRE or WILL_SOLDOUT; after F, up to L-W is
     * BETWEEN_EXPIRE_SOLDOUT (NORMAL when there is no F), up to L is WILL_SOLDOUT, and later
     * HAD_SOLDOUT.
     */
    public FutureContractState getContractState(long currentTimestamp) {
        FutureContractState futureContractState = FutureContractState.NORMAL;

        // This phase runs only when a first notice date parses to a positive time; a time after
        // that date falls through to the last-trading checks.
        if (getFirstNoticeDateTimestamp() > 0) {
            // one week in milliseconds
            long firstNoticeDate = getFirstNoticeDateTimestamp() - 604800000L;
            if (currentTimestamp < firstNoticeDate) {
                return FutureContractState.NORMAL;
            } else if (currentTimestamp <= getFirstNoticeDateTimestamp()) { // less than or equal
                // Inside the week before first notice, the result turns on whether last trading is
                // still more than a week off: first notice in two days with last trading a month
                // away gives WILL_EXPIRE, both within the week gives WILL_SOLDOUT.
                if (currentTimestamp < getLastTradingDateTimestamp() - 604800000L) {
                    return FutureContractState.WILL_EXPIRE;
                } else {
                    return FutureContractState.WILL_SOLDOUT;
                }
            }
        }

        if (getLastTradingDateTimestamp() > 0) {
            long lastTradingDate = getLastTradingDateTimestamp() - 604800000L;
            // Reaching here with a first notice date means that date has already passed, since
            // every earlier time returned in the first phase.
            if (currentTimestamp <= lastTradingDate) {
                if (getFirstNoticeDateTimestamp() > 0) { // 是否有交割日 ， 多一个 从交割到退市的状态
                    return FutureContractState.BETWEEN_EXPIRE_SOLDOUT;
                } else {
                    return FutureContractState.NORMAL;
                }
            } else if (currentTimestamp <= getLastTradingDateTimestamp()) { // less than or equal
                futureContractState = FutureContractState.WILL_SOLDOUT;
            } else {
                futureContractState = FutureContractState.HAD_SOLDOUT;
            }
        }

        // Still NORMAL when no last trading date parses, including after first notice has passed.
        return futureContractState;
    }

    private long getFirstNoticeDateTimestamp() {
        // An empty or null string counts as no date and gives 0, which callers treat as absent;
        // the string is parsed again on every call.
        return TextUtils.isEmpty(firstNoticeDate) ? 0 : TimeUtil.fromString(firstNoticeDate, "yyyyMMdd");
    }

    private long getLastTradingDateTimestamp() {
        return TextUtils.isEmpty(lastTradingDate) ? 0 : TimeUtil.fromString(lastTradingDate, "yyyyMMdd");
    }

    public boolean isFutureFnd(long currentTimestamp) {
        FutureContractState futureContractState = getContractState(currentTimestamp);
        // True in the week up to first notice while last trading is more than a week off, and from
        // just after first notice until a week before last trading.
        return futureContractState == FutureContractState.WILL_EXPIRE || futureContractState == FutureContractState.BETWEEN_EXPIRE_SOLDOUT;
    }

    public boolean isFutureLtd(long currentTimestamp) {
        FutureContractState futureContractState = getContractState(currentTimestamp);
        // True in the last week before last trading, including WILL_SOLDOUT from the first-notice
        // window, and at any time after it.
        return futureContractState == FutureContractState.WILL_SOLDOUT || futureContractState == FutureContractState.HAD_SOLDOUT;
    }


    public static class DisplayMultiplierBean {
        /**
         * value : 100
         * offset : 0
         */

        private int value;
        private int offset;

        public static DisplayMultiplierBean fromJson(String json) {
            return GsonHelper.fromJson(json, DisplayMultiplierBean.class);
        }

        public double getValue() {
            // Scales the stored integer by 10^offset: value 100 with offset 0 gives 100.0, value 5
            // with offset 1 gives 0.5.
            return value / (Math.pow(10, offset));
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
