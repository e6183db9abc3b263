/*
 * Holds one chart's contract, period, price right, draw mode and latest end time on top of the
 * limit-line data, plus a second list of coarser x labels kept alongside the main ones. iterator
 * delegates to the shared AbstractChartDataIterator, which picks one of the nested iterators by
 * period. Each nested iterator overrides next to decide which x positions get a label. The options
 * are month changes with a five-point minimum, a fixed gap, every sixth month change, two-year
 * steps, day changes, or a fixed stride snapped to a minute that is a multiple of ten. The
 * day-change iterators read dates from the coarser labels, the others from the main labels.
 */
package com.quaroza.kernel.data.chart;

import android.util.Pair;

import base.stock.data.ChartPeriod;
import base.stock.data.IContract;
import base.stock.data.Right;
import base.stock.tools.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseChartData<T extends BaseDataset<? extends Entry>> extends BarLineScatterData<T> {
    public static final int INVALID_INDEX = 0;
    /**
     * Marker for no end time yet; since it is below any real timestamp, the first entry added in
     * CandleData replaces it.
     */
    public static final long INVALID_END_TIME = -1;
    protected IContract contract;       //contract 不要轻易暴露出去，防止外部修改,需要可以加接口
    protected ChartPeriod period;       //K线周期
    protected Right right;
    protected int drawMode;             //绘制模式
    protected long endTime = INVALID_END_TIME;
    protected int maxPointCount;
    /**
     * One coarser label per point, parallel to the main x labels; ThirtyMinIterator and
     * SixtyMinIterator parse their days from it.
     */
    protected List<String> xValsHigher = new ArrayList<>();  //高级x标注

    public void setContract(IContract contract) {
        this.contract = contract;
    }

    public ChartPeriod getPeriod() {
        return period;
    }

    public void setPeriod(ChartPeriod period) {
        this.period = period;
    }

    public Right getRight() {
        return right;
    }

    public void setRight(Right right) {
        this.right = right;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDrawMode() {
        return drawMode;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setMaxPointCount(int maxPointCount) {
        this.maxPointCount = maxPointCount;
    }

    public List<String> getXValsHigher() {
        return xValsHigher;
    }

    public BaseChartData(IContract contract, ChartPeriod period, Right right) {
        super();
        this.contract = contract;
        this.period = period;
        this.right = right;
        setDrawModeByPeriod(period);
    }

    private void setDrawModeByPeriod(ChartPeriod period) {
        // K线周期用模式3，其余用模式1
        if (ChartPeriod.isKLine(period)) {
            drawMode = 3;
        } else {
            drawMode = 1;
        }
    }

    public int getMaxPointCount() {
        // Recomputed on each call from the label count, so a value passed to setMaxPointCount does
        // not survive it; draw mode 8 always reports 26.
        maxPointCount = getXVals().size();
        if (this.drawMode == 8) {
            maxPointCount = 26;
        }
        return maxPointCount;
    }

    public void clear() {
        this.xLabels.clear();
        this.xValsHigher.clear();
        getDataSet().clear();
        this.entryCount = 0;
        // Restores the starting min/max so the next entries rebuild the range from scratch.
        initMinMax();
    }

    public String getTimeZone() {
        return getContract().getTimeZone();
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    /**
     * 判断周期是否匹配
     *
     * @param period
     * @return
     */
    public boolean matchPeriod(ChartPeriod period) {
        return period == this.period;
    }

    /**
     * 判断key是否匹配
     * @param c
     * @return
     */
    public boolean matchKey(IContract c) {
        String key = null;
        if(contract != null) {
            key = contract.getKey();
        }
        // False when c is null; when this data has no contract, key stays null and equals(null)
        // gives false.
        return c != null && c.getKey().equals(key);
    }


    public Iterator<Pair<Integer, String>> iterator(int s, int e) {
        // Returns the shared iterator instance, so starting a new iteration re-initialises the
        // object handed out earlier.
        return AbstractChartDataIterator.getInstance(this, s, e);
    }

    public List<? extends Entry> getEntries() {
        return getDataSet().getEntries();
    }

    public ChartPeriod getChartPeriod() {
        return this.period;
    }

    public IContract getContract() {
        return contract;
    }

    /**
     * 按月标注的iterator，同一月份不少于5个点时才换标注
     */
    public static class DayKIterator extends AbstractChartDataIterator {
        @Override
        public Pair<Integer, String> next() {
            // A call from position 0 always labels point 0 with year/month and moves on by one.
            if (index == 0) {
                TimeUtil.getYearMonthDateFromString(xVals.get(index++), date);
                String result = date[0] + "/" + date[1];
                return new Pair<Integer, String>(0, result);
            }
            String result;
            // Counts points of the current month; on a month change, a run of at least five
            // counted points ends the search and the new month's first point is labelled. Example:
            // points 1 to 5 in January and point 6 in February give a count of 5 at point 6, so
            // (6, February) is returned and index stays at 6 for the next call.
            int month = TimeUtil.getYearMonthDateFromString(xVals.get(index), date)[1];
            int ans = index;
            int dayCount = 0;
            while (this.hasNext()) {
                TimeUtil.getYearMonthDateFromString(xVals.get(index), date);
                if (date[1] == month) {
                    index++;
                    dayCount++;
                } else {
                    if (dayCount >= 5) {
                        ans = index;
                        break;
                    } else {
                        month = TimeUtil.getYearMonthDateFromString(xVals.get(index), date)[1];
                        dayCount = 0;
                        // A restarted month's first point becomes the candidate but is not
                        // counted, so that month needs five further points; if the range ends
                        // first, the last candidate is labelled.
                        ans = index;
                        index++;
                    }
                }
            }
            TimeUtil.getYearMonthDateFromString(xVals.get(ans), date);
            result = date[0] + "/" + date[1];
            return new Pair<Integer, String>(ans, result);
        }
    }

    /**
     * 按固定间隔标注年月的iterator
     */
    public static class LastYearsKIterator extends DayKIterator {
        @Override
        public Pair<Integer, String> next() {
            // The gap is half of end minus one, but at least 3: with end 11 the gap is 5 and
            // labels fall on 0, 5 and 10.
            int index_gap = Math.max((end-1)/2, 3);
            if (index == 0) {
                TimeUtil.getYearMonthDateFromString(xVals.get(index), date);
                String result = date[0] + "/" + date[1];
                index += index_gap;
                return new Pair<Integer, String>(0, result);
            }
            String result;
            int ans = index;
            if (this.hasNext()) {
                TimeUtil.getYearMonthDateFromString(xVals.get(ans), date);
                result = date[0] + "/" + date[1];
                index += index_gap;
            } else {
                TimeUtil.getYearMonthDateFromString(xVals.get(ans), date);
                result = date[0] + "/" + date[1];
            }
            return new Pair<Integer, String>(ans, result);
        }
    }

    /**
     * 每隔6次月份变化标注的iterator
     */
    public static class WeekKIterator extends DayKIterator {
        @Override
        public Pair<Integer, String> next() {
            String result;
            if (index == 0) {
                TimeUtil.getYearMonthDateFromString(xVals.get(index++), date);
                result = date[0] + "/" + date[1];
                return new Pair<Integer, String>(0, result);
            }
            int month = TimeUtil.getYearMonthDateFromString(xVals.get(index), date)[1];
            // Counts month changes rather than points and stops at the sixth, labelling that
            // point: starting in January of weekly data, the first July point is returned. If the
            // range ends first, ans is still the starting position and that point's label is
            // returned.
            int ans = index;
            int dayCount = 0;
            while (this.hasNext()) {
                TimeUtil.getYearMonthDateFromString(xVals.get(index), date);
                if (date[1] == month) {
                    index++;
                } else {
                    dayCount++;
                    month = date[1];
                    if (dayCount >= 6) {
                        ans = index;
                        break;
                    } else {
                        index++;
                    }
                }
            }
            TimeUtil.getYearMonthDateFromString(xVals.get(ans), date);
            result = date[0] + "/" + date[1];
            return new Pair<Integer, String>(ans, result);
        }
    }


    /**
     * 每两年标注的iterator
     */
    public static class MonthKIterator extends AbstractChartDataIterator {
        @Override
        protected void initData(BaseChartData chartData, int start, int end) {
            super.initData(chartData, start, end);
            // Replaces the base value with the year of the first point in range.
            currentDate = TimeUtil.getYearMonthDateFromString(xVals.get(index), date)[0];
        }

        @Override
        public Pair<Integer, String> next() {
            String result = "";
            if (index == 0) {
                TimeUtil.getYearMonthDateFromString(xVals.get(index++), date);
                result = date[0] + "/" + date[1];
                return new Pair<Integer, String>(0, result);
            }
            int ans = 0;
            // Scans up to the entry count rather than end and labels the first point whose year is
            // exactly two after the last labelled year, e.g. 2016 after 2014; when none is found,
            // (0, "") is returned.
            while (index < entries.size()) {
                TimeUtil.getYearMonthDateFromString(xVals.get(index), date);
                int year = date[0];
                if (year - currentDate == 2) {
                    result = date[0] + "/" + date[1];
                    currentDate = year;
                    ans = index;
                    break;
                }
                index++;
            }
            return new Pair<Integer, String>(ans, result);
        }
    }


    /**
     * 每逢日期变化标注的iterator
     */
    public static class ThirtyMinIterator extends AbstractChartDataIterator {

        @Override
        protected void initData(BaseChartData chartData, int start, int end) {
            super.initData(chartData, start, end);
            // Starts from the day of the first coarser label.
            currentDate = TimeUtil.getYearMonthDateFromString(xValsHigher.get(0)).third;
        }

        @Override
        public Pair<Integer, String> next() {
            int ans = 0;
            String result = "";
            while (index < entries.size()) {
                TimeUtil.getYearMonthDateFromString(xValsHigher.get(index), date);
                // Skips points of the same day; the first point of a new day is labelled month/day
                // and becomes the reference. Index stays on that point, so the next call sees the
                // same day and moves past it. Past the entry count it returns (0, "").
                if (date[2] == currentDate) {
                    index++;
                } else {
                    result = date[1] + "/" + date[2];
                    currentDate = date[2];
                    ans = index;
                    break;
                }
            }
            return new Pair<Integer, String>(ans, result);
        }
    }

    /**
     * 每隔两天或跨月时标注的iterator
     */
    public static class SixtyMinIterator extends AbstractChartDataIterator {

        @Override
        protected void initData(BaseChartData chartData, int start, int end) {
            super.initData(chartData, start, end);
            currentDate = TimeUtil.getYearMonthDateFromString(xValsHigher.get(0)).third;
        }

        @Override
        public Pair<Integer, String> next() {
            int ans = 0;
            String result = "";
            while (index < entries.size()) {
                TimeUtil.getYearMonthDateFromString(xValsHigher.get(index), date);
                // A point is labelled when its day is at least two after the last labelled day or
                // lower than it, as after a month rollover: with the last label on day 3, day 4 is
                // skipped and day 5 labelled; after day 30, day 1 is labelled.
                if (date[2] - currentDate >= 2 || date[2] < currentDate) {
                    result = date[1] + "/" + date[2];
                    currentDate = date[2];
                    ans = index;
                    break;
                }
                index++;
            }
            return new Pair<Integer, String>(ans, result);
        }

    }

    /**
     * 1min K线时标注的iterator
     */
    public static class OneMinIterator extends AbstractChartDataIterator {

        @Override
        protected void initData(BaseChartData chartData, int start, int end) {
            super.initData(chartData, start, end);
            // Always restarts at 0, whatever start was passed.
            index = 0;
        }

        @Override
        public Pair<Integer, String> next() {
            int ans = index;
            // Jumps 28 points, then searches from the point after the jump for the first label
            // whose minute is a multiple of ten and moves there. Example: label 0 is 09:30, the
            // jump lands on 28 (09:58), and 30 (10:00) becomes the next label. If none is found
            // before end, index stays at the jump.
            index += 28;
            for (int i = 1; index + i < end; i++) {
                if (getMin(xVals.get(index + i)) % 10 == 0) {
                    index += i;
                    break;
                }
            }
            return new Pair<Integer, String>(ans, xVals.get(ans));
        }
    }

    /**
     * 5min、10min、15min K线时标注的iterator
     */
    public static class FiveMinIterator extends AbstractChartDataIterator {

        @Override
        protected void initData(BaseChartData chartData, int start, int end) {
            super.initData(chartData, start, end);
            index = 0;
        }

        @Override
        public Pair<Integer, String> next() {
            int ans = index;
            // Same stride scheme as the one-minute iterator, with a jump of 16 points.
            index += 16;
            for (int i = 1; index + i < end; i++) {
                if (getMin(xVals.get(index + i)) % 10 == 0) {
                    index += i;
                    break;
                }
            }
            return new Pair<Integer, String>(ans, xVals.get(ans));
        }
    }

    /**
     * 分时图标注的iterator
     */
    public static class hourMinIterator extends AbstractChartDataIterator {

        @Override
        protected void initData(BaseChartData chartData, int start, int end) {
            super.initData(chartData, start, end);
            index = 0;
        }

        @Override
        public Pair<Integer, String> next() {
            int ans = index;
            // Same stride scheme again, with a jump of 58 points.
            index += 58;
            for (int i = 1; index + i < end; i++) {
                if (getMin(xVals.get(index + i)) % 10 == 0) {
                    index += i;
                    break;
                }
            }
            return new Pair<Integer, String>(ans, xVals.get(ans));
        }
    }


}
