package com.quaroza.kernel.data.quote.fundamental;

import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;

/**
 * One share buy-back of a (HK) stock: the day, the number of shares bought back, their average
 * price and the total amount paid.
 */
public class BuyBackData {

    /** Day of the buy-back (ms). */
    private long date;
    /** Shares bought back. */
    private double count;
    private double avgPrice;
    private double highPrice;
    private double lowPrice;
    /** Total amount paid. */
    private double totalAmount;
    private String currency;

    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
    public double getCount() { return count; }
    public void setCount(double count) { this.count = count; }
    public double getAvgPrice() { return avgPrice; }
    public void setAvgPrice(double avgPrice) { this.avgPrice = avgPrice; }
    public double getHighPrice() { return highPrice; }
    public void setHighPrice(double highPrice) { this.highPrice = highPrice; }
    public double getLowPrice() { return lowPrice; }
    public void setLowPrice(double lowPrice) { this.lowPrice = lowPrice; }
    public double getTotalAmount() { return totalAmount; }
    public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }

    /** The day as yyyy-MM-dd in the HK time zone. */
    public String getShortDate() {
        return TimeUtil.toString(date, TimeUtil.PATTERN_DATE, TimeUtil.TIME_ZONE_ID_HKT);
    }

    /** Shares, with a unit for large counts. */
    public String getCountString() {
        return NumberUtil.formatVolumeInt(count);
    }

    /** Amount paid, with a unit for large amounts. */
    public String getTotalAmountString() {
        return NumberUtil.formatVolume(totalAmount);
    }
}
