/*
 * A time-sharing chart model backed by a single TimeDataset. Entries are appended in time order,
 * and each append records the last time in endTime and adds an x-axis label. Each append or update
 * only widens the price, average-price, volume and yield ranges. initMinMax seeds those ranges so
 * the first entry replaces them.
 */
package com.quaroza.kernel.data.chart;

import android.util.Pair;

import base.stock.data.ChartPeriod;
import base.stock.data.IContract;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CollectionUtil;

import java.util.List;

public class TimeData extends BaseChartData<TimeDataset> {

    private static final int START_INDEX = 0;
    private double totalVolume;        // 总成交量
    private double baseY;   // 基准值
    private double avgMin;
    private double avgMax;
    private double maxVolume;

    protected TimeData(IContract iContract, ChartPeriod period) {
        // The third argument is passed as null to the base constructor.
        super(iContract, period, null);
    }

    /**
     * Use this factory rather than the constructor, because getDataSet relies on the dataset added
     * here.
     */
    public static TimeData newInstance(IContract iContract, ChartPeriod period) {
        TimeData instance = new TimeData(iContract, period);
        instance.addDataSet(TimeDataset.newInstance());
        return instance;
    }

    public double getBaseY() {
        return baseY;
    }

    public void setBaseY(double baseY) {
        this.baseY = baseY;
    }

    public double getAvgMin() {
        return avgMin;
    }

    public void setAvgMin(double avgMin) {
        this.avgMin = avgMin;
    }

    public double getAvgMax() {
        return avgMax;
    }

    public void setAvgMax(double avgMax) {
        this.avgMax = avgMax;
    }

    public double getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(double maxVolume) {
        this.maxVolume = maxVolume;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(double totalVolume) {
        this.totalVolume = totalVolume;
    }

    @Override
    protected void initMinMax() {
        super.initMinMax();
        // avgMax starts at Float.MIN_VALUE, the smallest positive float, so the first positive
        // average replaces it. maxVolume starts at Long.MIN_VALUE, so any volume replaces it.
        avgMin = Float.MAX_VALUE;
        avgMax = Float.MIN_VALUE;
        maxVolume = Long.MIN_VALUE;
    }

    public Pair<Integer[], String[]> getxLabels() {
        // In draw mode 8, fixed labels sit at x positions 0 and 25. Every other mode returns null.
        if (drawMode == 8) {
            return new Pair<>(new Integer[]{0, 25}, new String[]{"15:05", "15:30"});
        }
        return null;
    }

    /**
     * A null list returns before anything is cleared. Otherwise the passed entries are renumbered
     * from 0 in place, so the caller's objects get new x indexes.
     */
    public void setEntries(List<? extends TimeEntry> timeEntries, double baseY) {
        if (timeEntries == null) {
            return;
        }
        this.baseY = baseY;
        clear();
        int i = START_INDEX;
        for (TimeEntry timeEntry : timeEntries) {
            timeEntry.setXIndex(i++);
            addEntryAtEnd(timeEntry);
        }
        calcXLabelAvgLength();
    }

    @Override
    public List<? extends TimeEntry> getEntries() {
        return getDataSet().getEntries();
    }

    public TimeEntry getLastOne() {
        if (!CollectionUtil.isEmpty(getEntries())) {
            return getEntries().get(getEntries().size() - 1);
        }
        return null;
    }

    public TimeEntry getLastButOne() {
        // Returns null unless there are at least two entries.
        if (getEntries().size() > 1) {
            return getEntries().get(getEntries().size() - 2);
        }
        return null;
    }

    /**
     * Incremental updates need existing data, so this does nothing on an empty dataset. An entry
     * stamped with the current endTime replaces the last entry. A later one is appended and
     * becomes the new endTime, and an earlier one is dropped. Example: with endTime 09:31,
     * incoming 09:31, 09:32 and 09:30 replace, append and are ignored.
     */
    public void addEntriesAtEnd(List<? extends TimeEntry> timeEntries) {
        TimeDataset dataSet = getDataSet();
        if (timeEntries == null || dataSet.getEntryCount() == 0) {
            return;
        }
        for (TimeEntry timeEntry : timeEntries) {
            int i = getDataSet().getEntryCount();
            if (endTime == timeEntry.getTime()) {
                timeEntry.setXIndex(Math.max(i - 1, START_INDEX));
                updateEntry(timeEntry);
            } else if (endTime < timeEntry.getTime()) {
                timeEntry.setXIndex(i);
                addEntryAtEnd(timeEntry);
            }
        }
        calcXLabelAvgLength();
    }

    /**
     * A replaced entry only widens the stored ranges; values of the old entry stay counted.
     */
    public void updateEntry(TimeEntry timeEntry) {
        getDataSet().updateEntry(timeEntry);
        updateMinAndMax(timeEntry);
    }

    /**
     * Each appended entry adds one label, so xLabels stays aligned with the entries. The ALL
     * period labels use the date, and other periods use hours and minutes, both in the contract's
     * time zone.
     */
    public void addEntryAtEnd(TimeEntry timeEntry) {
        endTime = timeEntry.getTime();
        String label = (period == ChartPeriod.ALL) ?
                TimeUtil.toString(endTime, "yyyy/MM/dd", getTimeZone()) :
                TimeUtil.toString(endTime, "HH:mm", getTimeZone());
        xLabels.add(label);

        getDataSet().addEntry(timeEntry);
        updateMinAndMax(timeEntry);
        entryCount++;
    }

    private void updateMinAndMax(TimeEntry timeEntry) {
        // The price used here comes from getPrice, so it is already multiplied by scaleTime.
        double c = timeEntry.getPrice();
        if (min > c) {
            min = c;
        }

        if (max < c) {
            max = c;
        }

        c = timeEntry.getAvgPrice();
        if (avgMin > c) {
            avgMin = c;
        }

        if (avgMax < c) {
            avgMax = c;
        }

        if (timeEntry.getVolume() > maxVolume) {
            maxVolume = timeEntry.getVolume();
        }

        c = timeEntry.getYTM();
        if (ytmMin > c) {
            ytmMin = c;
        }
        if (ytmMax < c) {
            ytmMax = c;
        }
    }

}
