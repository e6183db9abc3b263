/*
 * Candle value with final fields for open, close, high, low, an optional amount and a session
 * type, plus a mid value and day-of-week string filled only by the ytm constructor. Each
 * constructor hands the base entry its plotted value: high for price candles, mid for the ytm
 * form, and the given val for the placeholder form. The price and amount getters multiply stored
 * values by the inherited scaleTime, while getRealClose and getMid return raw values.
 */
package com.quaroza.kernel.data.chart;

import com.garvidex.interfaces.ICandleEntry;

/**
 * 所有的candle的基类
 */
public class CandleEntry extends IndexEntry implements ICandleEntry {
    public static final int TYPE_DURING_MARKET = 0;  //正常交易时间
    public static final int TYPE_PRE_MARKET = 1;  //盘前
    public static final int TYPE_AFTER_HOURS = 3;   //盘后
    public static final int TYPE_OVERNIGHT = 5;   //夜交易

    protected final double open;
    protected final double close;
    protected final double high;
    protected final double low;
    protected final Double amount;
    protected final double mid;
    private final String dayOfWeek;

    private final int type;

    /**
     * Placeholder form: every price is zero, amount is NaN and the session type is during market.
     */
    public CandleEntry(float val, int xIndex) {
        super(val, xIndex, 0L);
        this.open = 0;
        this.close = 0;
        this.high = 0;
        this.low = 0;
        this.amount = Double.NaN;
        this.mid = 0;
        this.dayOfWeek = "";
        this.type = TYPE_DURING_MARKET;
    }

    public CandleEntry(int xIndex,
                       long time,
                       double open, double close, double high, double low, long volume, int type) {
        // Amount is NaN here, so getAmount reports NaN for candles built this way.
        this(xIndex, time, open, close, high, low, volume, Double.NaN, type);
    }

    public CandleEntry(int xIndex,
                       long time,
                       double open, double close, double high, double low, long volume, Double amount, int type) {
        // high is passed up as the entry value, so code reading the base value sees the candle's
        // top.
        super(high, xIndex, volume, time);
        this.open = open;
        this.close = close;
        this.high = high;
        this.low = low;
        this.amount = amount;
        this.mid = 0;
        this.dayOfWeek = "";
        this.type = type;
    }

    public CandleEntry(int xIndex,
                          long time,
                          double ytm, double mid, String dayOfWeek) {
        // mid becomes the base value and ytm is handed to the base; prices stay zero and amount
        // NaN.
        super(mid, xIndex, 0.0,  time, ytm);
        this.mid = mid;
        this.dayOfWeek = dayOfWeek;
        this.open = 0;
        this.close = 0;
        this.high = 0;
        this.low = 0;
        this.amount = Double.NaN;
        this.type = TYPE_DURING_MARKET;
    }

    @Override
    public String toString() {
        return "ChartEntry, xIndex:" + super.getXIndex() + " val:" + super.getVal() +
                " open:" + open + " close:" + close +
                " high:" + high + " low:" + low + " vol:" + volume + " amount:" + amount + " mid" + mid;
    }

    @Override
    public boolean isRise() {
        return close > open;
    }

    @Override
    public int getChangeState(CandleEntry preEntry) {
        // A flat candle is compared with the previous close instead of its own open, e.g. open =
        // close = 10 with previous close 9.5 gives 1; with no previous entry a flat candle gives
        // 0.
        if (open == close && preEntry != null) {
            return Double.compare(close, preEntry.close);
        }
        return Double.compare(close, open);
    }

    @Override
    public double getOpen() {
        return open * scaleTime;
    }

    @Override
    public double getClose() {
        return close * scaleTime;
    }

    /**
     * Unlike getClose, this value is not multiplied by scaleTime.
     */
    public double getRealClose() {
        return close;
    }

    @Override
    public double getHigh() {
        return high * scaleTime;
    }

    @Override
    public double getLow() {
        return low * scaleTime;
    }

    public Double getAmount() {
        // Null and NaN both come back as NaN, so callers need only an isNaN check before using the
        // scaled amount.
        if (amount == null || Double.isNaN(amount)) {
            return Double.NaN;
        }
        return amount * scaleTime;
    }

    public double getMid() {
        return mid;
    }

    public int getType() {
        return type;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }
}
