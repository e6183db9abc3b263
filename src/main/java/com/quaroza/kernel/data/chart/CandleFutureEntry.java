/*
 * Futures candle that adds a settlement value to the base candle; the price constructor builds a
 * during-market candle whose amount is NaN.
 */
package com.quaroza.kernel.data.chart;

public class CandleFutureEntry extends CandleEntry {


    public final double settlement;  //结算额

    public double getSettlement() {
        return settlement;
    }

    public CandleFutureEntry(float val, int xIndex) {
        super(val, xIndex);
        this.settlement = 0;
    }

    public CandleFutureEntry(int xIndex,
                             long time,
                             double open, double close, double high, double low, long volume, double settlement) {
        // The trailing 0 selects the session type, not the amount.
        super(xIndex, time, open, close, high, low, volume, 0);
        this.settlement = settlement;
    }

    @Override
    public String toString() {
        return "ChartEntry, xIndex:" + super.getXIndex() + " val:" + super.getVal() +
                " open:" + open + " close:" + close +
                " high:" + high + " low:" + low + " vol:" + volume;
    }

    @Override
    public boolean isRise() {
        return close > open;
    }

    /**
     * 用前一笔的数据做参照
     */
    public boolean isRise(CandleFutureEntry preEntry) {
        // A flat candle counts as rising when the previous close is lower; preEntry is only read
        // when open equals close, so it must be non-null in that case.
        return close > open || (close == open && preEntry.close < close);
    }
}
