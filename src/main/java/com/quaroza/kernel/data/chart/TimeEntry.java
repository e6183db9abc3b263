/*
 * A minute-line point carrying final price, average price and rise values on top of IndexEntry's
 * time and volume. It reports the same price as open, high, low and close, so candle-based code
 * can draw it as a flat point.
 */
package com.quaroza.kernel.data.chart;

import com.garvidex.interfaces.ICandleEntry;

public class TimeEntry extends IndexEntry implements ICandleEntry {
    public final double price;      // 最新点价格
    public final double avgPrice;    // 最新点均价
    public final boolean isRise;    // 是否涨

    /**
     * This constructor passes time 0 and leaves price and average at 0, so getPrice returns 0
     * whatever val is.
     */
    public TimeEntry(float val, int xIndex) {
        super(val, xIndex, 0);
        price = 0;
        avgPrice = 0;
        isRise = false;
    }

    public TimeEntry(int index, long tradeTime, double tradeVolume,
                     double tradePrice, double avgPrice, boolean isRise) {
        super(tradePrice, index, tradeVolume, tradeTime);
        this.price = tradePrice;
        this.avgPrice = avgPrice;
        this.isRise = isRise;
    }

    public TimeEntry(int index, long tradeTime, double tradeVolume,
                     double tradePrice, double avgPrice, boolean isRise, double ytm) {
        super(tradePrice, index, tradeVolume, tradeTime, ytm);
        this.price = tradePrice;
        this.avgPrice = avgPrice;
        this.isRise = isRise;
    }

    /**
     * Builds a filler point with zero volume and a false rise flag.
     */
    public static TimeEntry fake(int i, long tradeTime, double tradePrice, double avgPrice) {
        return new TimeEntry(i, tradeTime, 0, tradePrice, avgPrice, false);
    }

    public double getPrice() {
        // The scaled price feeds chart ranges and drawing; getRealPrice returns the unscaled
        // value.
        return price * scaleTime;
    }

    public double getRealPrice() {
        return price;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    @Override
    public int getChangeState(CandleEntry nextIndexEntry) {
        return 0;
    }

    @Override
    public double getClose() {
        return price;
    }

    @Override
    public double getHigh() {
        return price;
    }

    @Override
    public double getOpen() {
        return price;
    }

    @Override
    public double getLow() {
        return price;
    }

    @Override
    public boolean isRise() {
        return isRise;
    }
}
