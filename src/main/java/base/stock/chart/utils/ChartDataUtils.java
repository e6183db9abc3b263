/*
 * Static helpers for chart entries. They clear float buffers, snap an entry's timestamp to the
 * start of its period bucket, and binary-search entries by x index. Both searches require the list
 * to be sorted ascending by getXIndex.
 */
package base.stock.chart.utils;

import base.stock.data.ChartPeriod;
import base.stock.tools.TimeUtil;

import com.quaroza.kernel.data.chart.IndexEntry;

import java.util.Arrays;
import java.util.List;

public class ChartDataUtils {
    public static void resetArray(float[] data) {
        Arrays.fill(data, 0f);
    }

    /**
     * 返回本地化时间形式【没有毫秒的一天整点时间格式】
     */
    public static long formatTimeByPeriod(IndexEntry entry, ChartPeriod period) {
        // Real-time periods keep the raw timestamp.
        if (period.isRealTime()) { // 分时图不处理时间
            return entry.time;
        }
        //主要是为了兼容 r,m5,m30,分时数据的日期格式
        if (ChartPeriod.isCustomPeriod(period)) {
            // A custom period is replaced by the period it parses to, so it is bucketed and
            // classified like that period.
            period = ChartPeriod.parseCustomPeriod(period);
        }
        // Week and month snap to the Monday of the week and the first day of the month. Other
        // non-minute periods snap to the start of the day. Minute periods keep the raw time.
        if (!ChartPeriod.isMinuteK(period)) {
            if (period == ChartPeriod.weekK) {
                return TimeUtil.getMondayOfDaysWeek(entry.time);
            } else if (period == ChartPeriod.monthK) {
                return TimeUtil.getFirstDayOfMonthByTime(entry.time);
            }
            //本地化时间格式
            return TimeUtil.getStartTimeOfDay(entry.time);
        } else { //分钟图表仅作格式化展示-不做实际处理
            return entry.time;
        }
    }

    /**
     * On an exact match this returns that position. Otherwise it returns the first position whose
     * x index is larger, clamped to the last element. For indexes [2,5,9]: xIndex 6 returns 2
     * (entry 9), and xIndex 20 gives left 3, clamped to 2. An empty list returns -1.
     */
    public static int locateNearestXIndexPosition(List<? extends IndexEntry> compareEntries, int xIndex) {
        int left = 0;
        int right = compareEntries.size() - 1;
        int mid;
        int resIndex;
        while (left <= right) {
            mid = (left + right) / 2;
            resIndex = compareEntries.get(mid).getXIndex();
            if (resIndex > xIndex) {
                right = mid - 1;
            } else if (resIndex < xIndex) {
                left = mid + 1;
            } else {
                return mid;
            }
        }
        return Math.min(left, compareEntries.size() - 1);
    }

    /**
     * Same search, but it returns -1 when no entry has exactly xIndex, including when the list is
     * empty.
     */
    public static int locateXIndexPosition(List<? extends IndexEntry> compareEntries, int xIndex) {
        int left = 0;
        int right = compareEntries.size() - 1;
        int mid;
        int resIndex;
        while (left <= right) {
            mid = (left + right) / 2;
            resIndex = compareEntries.get(mid).getXIndex();
            if (resIndex > xIndex) {
                right = mid - 1;
            } else if (resIndex < xIndex) {
                left = mid + 1;
            } else {
                return mid;
            }
        }
        return -1;
    }
}
