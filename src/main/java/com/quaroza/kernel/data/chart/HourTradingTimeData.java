/*
 * Holds an hourly quote snapshot (symbol, a Detail summary and a list of RealTimeDot items) that
 * Gson reads from and writes to JSON. parseHourTradingTimeData turns the dot list into TimeEntry
 * objects, filling zero prices from the previous point. It builds a single-window trading-hours
 * status and passes everything to the shared hourly ChartDataContainer. Detail formats the summary
 * fields into display strings through NumberUtil and ResourceUtil.
 */
package com.quaroza.kernel.data.chart;

import android.text.TextUtils;

import base.stock.data.ChartPeriod;
import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;

import com.quaroza.common.ChartDataContainer;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.HourMinOpenCloseStatus;
import com.quaroza.kernel.data.quote.RealTimeDot;
import com.quaroza.tigerkernel.R;

import java.util.ArrayList;
import java.util.List;

public class HourTradingTimeData {

    /**
     * These package-private fields are filled by GsonHelper.fromJson through their names, so
     * renaming them changes the JSON mapping.
     */
    String symbol;
    Detail detail;
    List<RealTimeDot> items;
    double totalVolume;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public List<RealTimeDot> getItems() {
        return items;
    }

    public void setItems(List<RealTimeDot> items) {
        this.items = items;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(double totalVolume) {
        this.totalVolume = totalVolume;
    }

    public static HourTradingTimeData fromJson(String data) {
        return GsonHelper.fromJson(data, HourTradingTimeData.class);
    }

    public static String toJson(HourTradingTimeData item) {
        return GsonHelper.toJson(item);
    }

    public int getDrawMode() {
        // Returns 8 for symbols whose region is CN and 1 for all others; 8 is the mode
        // TimeData.getxLabels checks for its fixed labels.
        return Region.getRegionBySymbol(symbol).isCn() ? 8 : 1;
    }

    /**
     * A null or empty list returns at once. Without this guard, timeEntries.get(0) below would
     * throw.
     */
    public static void parseHourTradingTimeData(IBContract iContract, double preClose, List<RealTimeDot> items, double volume) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // The first dot's rise flag and zero-price fallback are both measured against preClose,
        // because nothing precedes it.
        double lastPrice = preClose;
        double lastAvgPrice = preClose;
        double newPrice;
        double newAvgPrice;
        List<TimeEntry> timeEntries = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            RealTimeDot item = items.get(i);
            long time = item.getTime();
            double thisHourTradeVol = item.getVolume();
            newPrice = item.getPrice();
            newAvgPrice = item.getAvgPrice();
            // A zero price or average is treated as missing and carries forward the last value.
            // Example: with preClose 10 and prices 10.2, 0, 9.9, the entries become 10.2 (rise),
            // 10.2 (rise, because of >=) and 9.9 (fall).
            if (newPrice == 0.0) {
                newPrice = lastPrice;
            }
            if (newAvgPrice == 0.0) {
                newAvgPrice = lastAvgPrice;
            }
            boolean isRise = newPrice >= lastPrice;
            lastPrice = newPrice;
            lastAvgPrice = newAvgPrice;
            // The loop index becomes the entry's x index, so entries are numbered 0..n-1 in list
            // order.
            TimeEntry timeEntry = new TimeEntry(i,
                    time,
                    thisHourTradeVol,
                    newPrice,
                    newAvgPrice,
                    isRise);
            timeEntries.add(timeEntry);
        }
        ChartDataContainer dataContainer = ChartDataContainer.getHourTradingInstance();
        HourMinOpenCloseStatus hourMinOpenCloseStatus = new HourMinOpenCloseStatus();
        // duringMarket holds one [start, end] window, built from the first entry's time plus a
        // fixed 1500000.
        List<List<Long>> duringMarket = new ArrayList<>();
        List<Long> temp = new ArrayList<>();
        // dummy start time
        temp.add(timeEntries.get(0).getTime());
        // dummy end time
        temp.add(timeEntries.get(0).getTime() + 1500000L);
        duringMarket.add(temp);
        hourMinOpenCloseStatus.setDuringMarket(duringMarket);
        // The container receives the entries with ChartPeriod.hourMinute, preClose as the base
        // price, the contract's time zone and the caller's volume.
        dataContainer.newTimeChartDataWithTradeTime(iContract, ChartPeriod.hourMinute,
                timeEntries, preClose, true, hourMinOpenCloseStatus, iContract.getTimeZone(), volume);
    }

    /**
     * Summary fields for the snapshot, also filled by Gson. The getters ending in Text turn them
     * into display strings.
     */
    public static class Detail {
        String tag;
        String latestTime;
        double latestPrice;
        double amount;
        double preClose;
        double high;
        double low;
        double change;
        // ① 购买总量(手)
        long buyVolume;
        //② 售出总量(手)
        long sellVolume;
        // ③ 总量(手)
        long volume;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getLatestTime() {
            return latestTime;
        }

        public void setLatestTime(String latestTime) {
            this.latestTime = latestTime;
        }

        public double getLatestPrice() {
            return latestPrice;
        }

        public void setLatestPrice(double latestPrice) {
            this.latestPrice = latestPrice;
        }

        public double getPreClose() {
            return preClose;
        }

        public void setPreClose(double preClose) {
            this.preClose = preClose;
        }

        public double getHigh() {
            return high;
        }

        public void setHigh(double high) {
            this.high = high;
        }

        public double getLow() {
            return low;
        }

        public void setLow(double low) {
            this.low = low;
        }

        public void setChange(double change) {
            this.change = change;
        }

        public long getVolume() {
            return volume;
        }

        public void setVolume(long volume) {
            this.volume = volume;
        }

        public long getBuyVolume() {
            return buyVolume;
        }

        public void setBuyVolume(long buyVolume) {
            this.buyVolume = buyVolume;
        }

        public long getSellVolume() {
            return sellVolume;
        }

        public void setSellVolume(long sellVolume) {
            this.sellVolume = sellVolume;
        }

        /**
         * Three fixed tag values map to localized resource strings. Any other tag, including null,
         * is returned unchanged.
         */
        public String getTagString() {
            if ("\u76d8\u524d".equals(tag)) {
                return ResourceUtil.getString(R.string.common_pre);
            }
            if ("\u76d8\u540e".equals(tag)) {
                return ResourceUtil.getString(R.string.common_post_1);
            }
            if ("\u591c\u76d8".equals(tag)) {
                return ResourceUtil.getString(R.string.mobile_comm_common_overnight);
            }
            return tag;
        }

        /**
         * The change is derived from latestPrice minus preClose, not read from the stored change
         * field.
         */
        public double getChange() {
            return latestPrice - preClose;
        }

        /**
         * Example: latest 10.5 and preClose 10 give 0.5 / 10 = 0.05. A preClose of 0 yields an
         * infinite or NaN double, not an exception.
         */
        public double getChangeRatio() {
            return getChange() / preClose;
        }

        public String getLatestPriceText() {
            return NumberUtil.formatPrice(latestPrice);
        }

        public String getChangeText() {
            return NumberUtil.changeToString(getChange(), latestPrice);
        }

        public String getChangeRatioText() {
            return NumberUtil.doubleToSignedPercentageString(getChangeRatio());
        }

        /**
         * The color comes from the stored change field set through setChange, not from
         * getChange().
         */
        public int getChangeColor() {
            return ColorConfigs.getColor(change);
        }

        /**
         * The buy and sell texts append the lots unit string; getVolumeText does not.
         */
        public String getSellVolumeText() {
            return NumberUtil.formatVolume(sellVolume) + ResourceUtil.getString(R.string.common_lots);
        }

        public String getBuyVolumeText() {
            return NumberUtil.formatVolume(buyVolume) + ResourceUtil.getString(R.string.common_lots);
        }

        public String getVolumeText() {
            return NumberUtil.formatVolume(volume);
        }

        public String getHighText() {
            return NumberUtil.formatPrice(high);
        }

        public String getLowText() {
            return NumberUtil.formatPrice(low);
        }

        /**
         * A snapshot is invalid when its tag is null or empty, or its volume is negative.
         */
        public boolean isInvalid() {
            return TextUtils.isEmpty(tag) || volume < 0;
        }

        public String getAmountText() {
            return NumberUtil.doubleBigToStringWithUnit(amount, false);
        }
    }
}
