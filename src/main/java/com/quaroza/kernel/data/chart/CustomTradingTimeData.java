/*
 * Time-chart data whose x-axis labels follow the contract's real trading sessions. setTradingTime
 * stores the session status and fills the parallel positions and labels arrays, using per-day
 * midpoints for a five-day chart and session boundaries for a single day. Forex and bond-yield
 * contracts in five-day mode skip that step and rebuild labels from the loaded entries on each
 * getxLabels call. getMaxPointCount derives the x-axis capacity from the same session status, so
 * setTradingTime must run before it.
 */
package com.quaroza.kernel.data.chart;

import android.util.Pair;

import base.stock.data.ChartPeriod;
import base.stock.data.IContract;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.quote.HourMinOpenCloseStatus;
import com.quaroza.kernel.data.quote.StockMarket;

import java.util.ArrayList;
import java.util.List;

public class CustomTradingTimeData extends TimeData {


    HourMinOpenCloseStatus hourMinOpenCloseStatus;
    /**
     * positions[k] is the x index, in minutes from the start, where labels[k] is drawn.
     */
    Integer[] positions;
    String[] labels;

    public Integer[] getPositions() {
        return positions;
    }

    public void setPositions(Integer[] positions) {
        this.positions = positions;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }


    public String getZoneId() {
        return zoneId;
    }

    String zoneId;


    /**
     * A five-day chart gets five zero/empty slots up front, which the five-day label methods then
     * fill by day index.
     */
    private CustomTradingTimeData(IContract contract, ChartPeriod period) {
        super(contract, period);
        if (period == ChartPeriod.fiveDays) {
            initFiveDayXLabels();
        }
    }

    private void initFiveDayXLabels() {
        positions = new Integer[5];
        labels = new String[5];
        for (int j = 0; j < 5; j++) {
            positions[j] = 0;
            labels[j] = "";
        }
    }

    public static CustomTradingTimeData newInstance(IContract contract, ChartPeriod period) {
        CustomTradingTimeData data = new CustomTradingTimeData(contract, period);
        // The chart starts with one empty TimeDataset so it has a dataset before any data arrives.
        data.addDataSet(TimeDataset.newInstance());
        return data;
    }


    public void setTradingTime(HourMinOpenCloseStatus hourMinOpenCloseStatus, String zoneId, ChartPeriod period) {
        //如果 一直在5day model中的话，那么 做一次更新数据就好了
        if (period == ChartPeriod.fiveDays &&
                this.hourMinOpenCloseStatus != null
                && hourMinOpenCloseStatus.getMultiHourMinOpenCloseStatus().size() == 1) {
            // A five-day status carrying a single day is merged into the stored one through update
            // instead of replacing it.
            this.hourMinOpenCloseStatus.update(hourMinOpenCloseStatus);
        } else {
            this.hourMinOpenCloseStatus = hourMinOpenCloseStatus;
        }
        // Forex and bond-yield five-day labels come from entry times that arrive later, so
        // getxLabels builds them instead.
        if (waitForMod()) return;
        if (!CollectionUtil.isEmpty(this.hourMinOpenCloseStatus.getMultiTradeTimeList())) {
            calcFiveDayXLabel(this.hourMinOpenCloseStatus);
        } else {
            calcOneDayXLabel(this.hourMinOpenCloseStatus, zoneId);
        }
    }


    public void calcOneDayXLabelForForexBond() {
        int customOneDayCount = StockMarket.OpenAndCloseTime.getMinutesCount(hourMinOpenCloseStatus.getTradeTimeList());
        // Each of the five days gets a quarter of the session minutes and labels sit at each day's
        // middle: 1440 minutes gives width 360 and positions 180, 540, 900, 1260 and 1620.
        int customOneDayCountFive = customOneDayCount / 4;
        for (int i = 0; i < 5; i++) {
            int position = (int) ((i + 0.5) * customOneDayCountFive);
            positions[i] = position;
            // Positions beyond the loaded entries fall back to the end time of the first
            // during-market range.
            if (position >= getEntryCount()) {
                labels[i] = TimeUtil.toString(((Long) ((List) hourMinOpenCloseStatus.getDuringMarket().get(0)).get(1)).longValue(), "MM/dd", getTimeZone());
            } else {
                labels[i] = TimeUtil.toString(((TimeEntry) getEntries().get(position)).time, "MM/dd", getTimeZone());
            }
        }
    }

    /**
     * 输出 多个位置，前面的意思是开始时间或者开始时间和结束时间的组合，后面代表 所有时间的长度
     */
    private void calcOneDayXLabel(HourMinOpenCloseStatus hourMinOpenCloseStatus, String zoneId) {
        // An empty session list returns early, so earlier positions, labels and zoneId are kept.
        if (hourMinOpenCloseStatus.getTradeTimeList().isEmpty()) return;
        ArrayList<List<Long>> tradingTime = hourMinOpenCloseStatus.getTradeTimeList();
        this.zoneId = zoneId;
        // One slot per session start plus one for the final close.
        positions = new Integer[tradingTime.size() + 1];
        labels = new String[positions.length];

        long startTime = 0;
        long lastEndTime = 0;

        for (int i = 0; i < tradingTime.size(); i++) {
            Long beginTime = tradingTime.get(i).get(0);
            Long endTime = tradingTime.get(i).get(1);
            if (startTime == 0) {
                startTime = beginTime;
                positions[i] = 0;
            }
            //第一段或与上一段相连时 直接取 beginTime 作为label
            if (lastEndTime == 0 || lastEndTime == beginTime) {
                labels[i] = TimeUtil.toString(beginTime, "HH:mm", getTimeZone());
            } else {
                // A gap between sessions shows as end/begin, e.g. 11:30/13:00.
                labels[i] = TimeUtil.toString(lastEndTime, "HH:mm", getTimeZone()) + "/" + TimeUtil.toString(beginTime, "HH:mm", getTimeZone());
            }
            // Each session advances the position by its length in minutes: 9:30–11:30 and
            // 13:00–15:00 give positions 0, 120 and 240 with labels 09:30, 11:30/13:00 and 15:00.
            positions[i + 1] = positions[i] + (int) ((endTime - beginTime) / (1000 * 60));
            if (i == tradingTime.size() - 1) {
                labels[i + 1] = TimeUtil.toString(endTime, "HH:mm", getTimeZone());
            }
            lastEndTime = endTime;
        }
        int lastPoint = positions[positions.length - 1];
        for (int i = 1; i < positions.length; i++) {
            // A label whose distance to the next position is under 10% of the full width is
            // blanked; the last label is never cleared since only labels[i - 1] is touched.
            if (positions[i] - positions[i - 1] < lastPoint * 0.1) {
                labels[i - 1] = "";
            }
        }
    }


    private void calcFiveDayXLabel(HourMinOpenCloseStatus hourMinOpenCloseStatus) {
        int lastDayCount = 0;
        int i = 0;
        for (HourMinOpenCloseStatus multiHourMinOpenCloseStatus : hourMinOpenCloseStatus.getMultiHourMinOpenCloseStatus()) {
            int customOneDayCount = StockMarket.OpenAndCloseTime.getMinutesCount(multiHourMinOpenCloseStatus.getTradeTimeList());
            // Each day's width is its session minutes over getFiveDayScale and its label is
            // centered in it, e.g. 390 minutes with scale 4 gives width 97 and a position 48 past
            // the previous days; one slot per day status, so the arrays need at least that many
            // slots.
            int customOneDayCountFive = customOneDayCount / getFiveDayScale();
            positions[i] = lastDayCount + customOneDayCountFive / 2;
            lastDayCount += customOneDayCountFive;
            // A day without a during-market range keeps whatever label its slot already holds.
            if (!multiHourMinOpenCloseStatus.getDuringMarket().isEmpty() && !((List) multiHourMinOpenCloseStatus.getDuringMarket().get(0)).isEmpty()) {
                labels[i] = TimeUtil.toString(((Long) ((List) multiHourMinOpenCloseStatus.getDuringMarket().get(0)).get(0)).longValue(), "MM/dd", getTimeZone());
            }
            i++;
        }
    }

    @Override
    public String getTimeZone() {
        // The zoneId stored by calcOneDayXLabel wins over the inherited time zone.
        if (zoneId != null) return zoneId;
        return super.getTimeZone();
    }

    /**
     * Key 代表的是 x label的位置，value 代表 x label的 内容。
     */
    @Override
    public Pair<Integer[], String[]> getxLabels() {
        // Recomputed on every call because these labels depend on the entries loaded so far; the
        // returned pair holds the field arrays themselves.
        if (waitForMod()) {
            calcOneDayXLabelForForexBond();
        }
        return new Pair<>(positions, labels);
    }

    private boolean waitForMod() {
        return period == ChartPeriod.fiveDays && (contract.getRegion().isForex() || contract.isBondYield());
    }

    /**
     * Divisor applied to session minutes: 5 for Cn contracts, 4 otherwise.
     */
    public int getFiveDayScale() {
        if (contract.isCn()) {
            return 5;
        } else {
            return 4;
        }
    }

    @Override
    public int getMaxPointCount() {
        if (waitForMod()) {
            // Five days of a quarter of the session minutes each, matching
            // calcOneDayXLabelForForexBond.
            int customOneDayCount = StockMarket.OpenAndCloseTime.getMinutesCount(hourMinOpenCloseStatus.getTradeTimeList());
            int customOneDayCountFive = customOneDayCount / 4;
            return customOneDayCountFive * 5;
        }
        if (!hourMinOpenCloseStatus.getMultiHourMinOpenCloseStatus().isEmpty()) {
            // With all five days known, total minutes over the scale plus 10; otherwise the value
            // from getMultiTradeTimeListMaxItem is scaled, multiplied by five days and raised by
            // 10.
            if (hourMinOpenCloseStatus.getMultiHourMinOpenCloseStatus().size() == 5) {
                return StockMarket.OpenAndCloseTime.getMinutesCount(hourMinOpenCloseStatus.getMultiTradeTimeList()) / getFiveDayScale() + 10;
            } else {
                return hourMinOpenCloseStatus.getMultiTradeTimeListMaxItem() / getFiveDayScale() * 5 + 10;
            }
        } else if (!hourMinOpenCloseStatus.getTradeTimeList().isEmpty()) {
            // A single trading day gets one point per session minute.
            return StockMarket.OpenAndCloseTime.getMinutesCount(hourMinOpenCloseStatus.getTradeTimeList());
        }
        return super.getMaxPointCount();
    }


    public HourMinOpenCloseStatus getHourMinOpenCloseStatus() {
        return hourMinOpenCloseStatus;
    }
}
