/*
 * Builds candlestick chart data for one contract and period around a single candle data set.
 * Entries arrive through setEntries (clear, then prepend), addEntriesAtStart or addEntriesAtEnd.
 * Each entry goes through addEntry, which inserts a time label and a coarser label at its
 * position, bumps the entry count, widens price and yield min/max, and hands the entry to the data
 * set. endTime holds the newest timestamp seen and, when appending, decides whether an entry
 * replaces the last bar, is added, or is dropped. Labels are formatted from the period in the
 * contract's time zone.
 */
package com.quaroza.kernel.data.chart;

import base.stock.data.ChartPeriod;
import base.stock.data.IContract;
import base.stock.data.Right;
import base.stock.tools.TimeUtil;

import java.util.List;

public class CandleData extends BaseChartData<CandleDataset<CandleEntry>> {
    /**
     * NaN until setFirstPreClose is called.
     */
    private double firstPreClose = Double.NaN;

    private CandleData(IContract contract, ChartPeriod period, Right right) {
        super(contract, period, right);
    }

    public static CandleData newInstance(IContract contract, ChartPeriod period, Right right) {
        CandleData data = new CandleData(contract, period, right);
        // The constructor is private so every instance gets its one data set here, which the other
        // methods reach through getDataSet.
        data.addDataSet(CandleDataset.newInstance(contract));
        return data;
    }

    public void setEntries(List<? extends CandleEntry> entries) {
        this.clear();
        this.addEntriesAtStart(entries);
    }

    public void addEntriesAtStart(List<? extends CandleEntry> entries) {
        if (entries == null || entries.size() == 0) {
            return;
        }

        for (int i = 0; i < entries.size(); i++) {
            CandleEntry entry = entries.get(i);
            long timeMillis = entry.time;
            // Entries are inserted at 0, 1, 2… in list order, so the block lands in front of
            // existing points in its own order.
            addEntry(i, entry);

            if (endTime < timeMillis) {
                endTime = timeMillis;
            }
        }

        // Renumbers x indexes from the block size onward: with three existing points and two
        // prepended, the old ones become 2 to 4.
        getDataSet().updateAtStart(entries.size());
    }

    @Override
    public List<? extends CandleEntry> getEntries() {
        return getDataSet().getEntries();
    }

    /**
     * 从末尾添加数据
     *
     * @param entries
     */
    public void addEntriesAtEnd(List<? extends CandleEntry> entries) {
        if (entries == null || entries.size() == 0) {
            return;
        }

        for (CandleEntry entry : entries) {
            long timeMillis = entry.time;
            // Append
            int count = getDataSet().getEntryCount();
            // A timestamp equal to endTime replaces the last bar in place at index count - 1; a
            // later one is appended and becomes endTime; an earlier one is dropped.
            if (endTime == timeMillis) {
                // Replacing only widens the range; the replaced bar's high and low still count
                // toward it.
                updateMinMax(entry);
                entry.setXIndex(count - 1);
                getDataSet().updateEntry(entry);
            } else if (endTime < timeMillis) {
                addEntry(count, entry);
                endTime = timeMillis;
            }
        }
        getDataSet().updateAtEnd(entries.size());
    }

    private void calIndexFromStart(List<CandleEntry> entries, int startIdx, int endIdx) {
        if (entries == null || entries.size() <= 0 || startIdx >= endIdx || endIdx >= entries.size()) {
            return;
        }
        int n = endIdx - startIdx + 1;
        calcIndex(entries, startIdx, n);
    }

    private void calcIndex(List<CandleEntry> entries, int startIdx, int n) {
    }

    private void calIndexFromEnd(List<CandleEntry> entries, int startIdx, int endIdx) {
        if (entries == null || entries.size() <= 0 || startIdx > endIdx || endIdx >= entries.size() || startIdx <= 0) {
            return;
        }
        int n = endIdx - startIdx + 1;
        calcIndex(entries, startIdx, n);
    }

    private void addEntry(int entryIdx, CandleEntry entry) {
        entry.setXIndex(entryIdx);
        long timeMillis = entry.time;
        String xValue = getTimeLabelBase(timeMillis);
        String xValueHigher = getTimeLabelHigh(timeMillis);
        int entryCount = getDataSet().getEntryCount();
        // An index past the count appends; otherwise the labels are inserted at the entry's
        // position so they stay aligned with the entries.
        if (entryIdx > entryCount) {
            xLabels.add(xValue);
            xValsHigher.add(xValueHigher);
        } else {
            xLabels.add(entryIdx, xValue);
            xValsHigher.add(entryIdx, xValueHigher);
        }
        this.entryCount++;
        calcXValAverageLength(xValue);
        updateMinMax(entry);
        getDataSet().addEntry(entryIdx, entry);
    }

    /**
     * Keeps the greatest label length seen in xLabelAvgLength.
     */
    private void calcXValAverageLength(String xValue) {
        if (xLabels.size() == 0) {
            xLabelAvgLength = 1;
            return;
        }
        int lenght = xValue.length();
        xLabelAvgLength = Math.max(xLabelAvgLength, lenght);
    }

    /**
     * Price range comes from high and low; the yield range comes from ytm and is tracked
     * separately.
     */
    private void updateMinMax(CandleEntry entry) {
        double high = entry.high;
        double low = entry.low;
        if (min > low) {
            min = low;
        }
        if (max < high) {
            max = high;
        }

        double ytm = entry.ytm;
        if (ytmMin > ytm) {
            ytmMin = ytm;
        }
        if (ytmMax < ytm) {
            ytmMax = ytm;
        }
    }

    /**
     * Minute K lines get HH:mm; day-type periods a full date; week, month and multi-year periods
     * year/month; any other period month/day with time.
     */
    private String getTimeLabelBase(long timeMillis) {
        String timeZone = getTimeZone();
        if (isMinuteKLine()) {
            return TimeUtil.toString(timeMillis, "HH:mm", timeZone);
        }

        switch (period) {
            case yearK:
            case dayK:
            case FUTDay:
            case THREE_MONTH:
            case SIX_MONTH:
                return TimeUtil.toString(timeMillis, "yyyy/MM/dd", timeZone);
            case weekK:
            case FUTWeek:
            case monthK:
            case seasonK:
            case FROM_START_OF_YEAR:
            case ONE_YEAR:
            case THREE_YEAR:
            case FIVE_YEAR:
            case FUTMonth:
                return TimeUtil.toString(timeMillis, "yyyy/MM", timeZone);
            default:
                return TimeUtil.toString(timeMillis, "MM/dd HH:mm", timeZone);
        }
    }

    /**
     * The coarser label is a full date for minute K lines and most other periods; week, FUTWeek
     * and month periods get year/month, and FUTMonth gets month/day with time.
     */
    public String getTimeLabelHigh(long timeMillis) {
        String timeZone = getTimeZone();
        if (isMinuteKLine()) {
            return TimeUtil.toString(timeMillis, "yyyy/MM/dd", timeZone);
        }
        switch (period) {
            case weekK:
            case FUTWeek:
            case monthK:
                return TimeUtil.toString(timeMillis, "yyyy/MM", timeZone);
            case FUTMonth:
                return TimeUtil.toString(timeMillis, "MM/dd HH:mm", timeZone);
            default:
                return TimeUtil.toString(timeMillis, "yyyy/MM/dd", timeZone);
        }
    }

    public long getStartTime() {
        return getDataSet().getStartTime();
    }

    public boolean isMinuteKLine() {
        return ChartPeriod.isMinuteK(period);
    }
    public void setFirstPreClose(double firstPreClose){
        this.firstPreClose = firstPreClose;
    }
    public double getFirstPreClose() {
        return firstPreClose;
    }
}
