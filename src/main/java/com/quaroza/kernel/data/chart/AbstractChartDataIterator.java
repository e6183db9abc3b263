/*
 * Produces the x-axis label positions of a chart as (index, label) pairs for the range start to
 * end. getInstance keeps one static iterator. It builds a new subclass from BaseChartData only
 * when the chart's period or bond kind differs from the cached one, and always resets it through
 * reset and initData. Those copy the chart's entries, labels and period and clamp the range. The
 * base next returns every label in turn, while subclasses override next to skip ahead to chosen
 * positions, sharing index, end, currentDate and the date scratch array. Every call to getInstance
 * hands back the same object, re-initialised for the latest chart.
 */
package com.quaroza.kernel.data.chart;

import android.util.Pair;

import base.stock.data.ChartPeriod;
import base.stock.tools.TimeUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 用于表现标注的迭代器
 */
public class AbstractChartDataIterator implements Iterator<Pair<Integer, String>> {
    protected List<Entry> entries;
    protected List<String> xVals;
    protected List<String> xValsHigher;
    protected ChartPeriod period;
    /**
     * Next position to read; initData sets it to start, raised to 0 if negative.
     */
    protected int index = 0;
    /**
     * Exclusive upper bound for hasNext, lowered to the entry count when the requested end is
     * larger.
     */
    protected int end;
    /**
     * Reference value that subclasses compare new points against; its meaning depends on the
     * subclass, such as the year for MonthKIterator or the day for the intraday iterators.
     */
    protected int currentDate = 0;
    /**
     * Scratch array that TimeUtil fills in place; subclasses read slot 0 as year, slot 1 as month
     * and slot 2 as day.
     */
    protected int[] date = new int[3];
    protected static AbstractChartDataIterator instance;
    /**
     * Whether the shared iterator was built for a bond contract.
     */
    protected static boolean instanceBond;

    public static Iterator<Pair<Integer, String>> getInstance(BaseChartData chartData, int start, int end) {
        // A new iterator is built only when the period or the bond kind differs from the cached one;
        // otherwise the cached one is reset for this chart.
        if (instance == null || instance.period != chartData.getPeriod()
                || instanceBond != chartData.contract.isBond()) {
            switch (chartData.getPeriod()) {
                case dayK:
                case FUTDay:
                case THREE_MONTH:
                case SIX_MONTH:
                    instance = new BaseChartData.DayKIterator();
                    break;
                case weekK:
                case FROM_START_OF_YEAR:
                case ONE_YEAR:
                    instance = new BaseChartData.WeekKIterator();
                    break;
                case FIVE_YEAR:
                case monthK:
                case seasonK:
                    instance = new BaseChartData.MonthKIterator();
                    break;
                case FUTMin:
                case oneMinute:
                    instance = new BaseChartData.OneMinIterator();
                    break;
                case postHourMinute:
                case preHourMinute:
                case prePostHourMinute:
                case hourMinute:
                    instance = new BaseChartData.hourMinIterator();
                    break;
                case FUTFiveMin:
                case fiveMinutes:
                case tenMinutes:
                case fifteenMinutes:
                case FUTQuarterHour:
                    instance = new BaseChartData.FiveMinIterator();
                    break;
                case FUTHour:
                case sixtyMinutes:
                case fourHours:
                case ONE_MONTH:
                    instance = new BaseChartData.SixtyMinIterator();
                    break;
                default:
                    instance = new BaseChartData.ThirtyMinIterator();
                    break;
            }

            instanceBond = chartData.contract.isBond();
            // For bond contracts the period choice above is overridden: ONE_YEAR and THREE_YEAR
            // get LastYearsKIterator, every other period gets DayKIterator.
            if(instanceBond) {
                switch (chartData.getPeriod()) {
                    case ONE_YEAR:
                    case THREE_YEAR:
                        instance = new BaseChartData.LastYearsKIterator();
                        break;
                    default:
                        instance = new BaseChartData.DayKIterator();
                        break;
                }
            }

        }
        // Reset runs on every call, so even a cached iterator starts again at start for this
        // chart.
        return instance.reset(chartData, start, end);
    }

    public Iterator<Pair<Integer, String>> reset(BaseChartData chartData, int start, int end) {
        initData(chartData, start, end);
        return this;
    }

    protected void initData(BaseChartData chartData, int start, int end) {
        this.entries = chartData.getEntries();
        this.xVals = chartData.getXVals();
        this.xValsHigher = chartData.getXValsHigher();
        this.period = chartData.getPeriod();
        this.index = Math.max(start, 0);
        this.end = Math.min(end, entries.size());
        // Needs at least one x label; with an empty label list get(0) throws.
        currentDate = TimeUtil.getYearMonthDateFromString(xVals.get(0)).second;
    }

    /**
     * Reads the characters from position 3 onward as decimal digits, which for an HH:mm label is
     * the minute: "09:35" gives 35.
     */
    protected int getMin(String time) {
        int min = 0;
        for (int i = 3; i < time.length(); i++) {
            min = min * 10 + time.charAt(i) - '0';
        }
        return min;
    }

    @Override
    public boolean hasNext() {
        return index < end;
    }

    @Override
    public Pair<Integer, String> next() {
        // Returns the current position and its label, then advances by one.
        return new Pair<Integer, String>(index, xVals.get(index++));
    }

    @Override
    public void remove() {
        throw new RuntimeException("don't support this operation");
    }
}
