/*
 * Enumerates the time periods for profit statistics; each constant carries a string resource id
 * that toString turns into its label. The static lists are the fixed period choices offered on
 * different screens. toDays and getStartTime turn a period into a day count or a start timestamp
 * based on the current Calendar. fromString parses a constant name ignoring case and falls back to
 * FIVE_DAYS.
 */
package base.stock.data;

import android.text.TextUtils;

import base.stock.R;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 收益统计时间段
 */
public enum PnlPeriod {
    FIVE_DAYS(R.string.common_d_7),
    ONE_WEEK(R.string.mobile_comm_common_period_1w),
    ONE_MONTH(R.string.common_m_3),
    THREE_MONTH(R.string.common_m_4),
    THIS_YEAR(R.string.common_ytd_4),
    ALL(R.string.mobile_comm_common_all),
    CUSTOM(R.string.common_custom),
    TODAY(R.string.mobile_comm_common_1d_graph),
    SIX_MONTH(R.string.mobile_comm_common_period_6m),
    ONE_YEAR(R.string.mobile_comm_common_period_1y);

    /**
     * These are fixed-size lists from Arrays.asList. VALUES leaves out TODAY, ONE_WEEK, SIX_MONTH
     * and ONE_YEAR.
     */
    public final static List<PnlPeriod> VALUES =
            Arrays.asList(FIVE_DAYS, ONE_MONTH, THREE_MONTH, THIS_YEAR, ALL, CUSTOM);
    public final static List<PnlPeriod> OmniSecValues =
            Arrays.asList(TODAY ,FIVE_DAYS, ONE_MONTH, THIS_YEAR, ALL, CUSTOM);
    public final static List<PnlPeriod> LiteAssetValues =
            Arrays.asList(TODAY, ONE_WEEK, ONE_MONTH, THREE_MONTH,THIS_YEAR, ALL);

    public static PnlPeriod fromString(String period) {
        // Matches the constant name ignoring case, so "one_month" gives ONE_MONTH. Null, empty or
        // unmatched input gives FIVE_DAYS.
        if (!TextUtils.isEmpty(period)) {
            for (PnlPeriod periodItem : PnlPeriod.values()) {
                if (periodItem.name().equalsIgnoreCase(period)) {
                    return periodItem;
                }
            }
        }
        return FIVE_DAYS;
    }

    private int resId;
    PnlPeriod(int resId) {
        this.resId = resId;
    }

    public int toDays() {
        int days = 0;
        // The month and year cases measure between now and a Calendar moved back from now. TODAY,
        // CUSTOM, SIX_MONTH and ONE_YEAR have no case and return 0.
        switch (this) {
            case FIVE_DAYS:
                days = 5;
                break;
            case ONE_WEEK:
                days = 7;
                break;
            case ONE_MONTH:
                days = TimeUtil.daysBetween(getTodayTimeMills(), getBeforeTimeMills(1));
                break;
            case THREE_MONTH:
                days = TimeUtil.daysBetween(getTodayTimeMills(), getBeforeTimeMills(3));
                break;
            case THIS_YEAR:
                days = TimeUtil.daysBetween(getTodayTimeMills(), getThisYearMills());
                break;
            case ALL:
                days = getAllDays();
                break;
        }
        return days;
    }

    public Long getStartTime(Long endTime) {
        Calendar calendar = Calendar.getInstance();
        // An endTime of 0 means now. Other values are moved back from endTime, keeping its time of
        // day; for example, FIVE_DAYS gives the same clock time five calendar days earlier.
        long time = (endTime == 0) ? getTodayTimeMills() : endTime;
        calendar.setTimeInMillis(time);
        switch (this) {
            case FIVE_DAYS:
                calendar.add(Calendar.DATE, -5);
                break;
            case ONE_WEEK:
                calendar.add(Calendar.DATE, -7);
                break;
            case ONE_MONTH:
                calendar.add(Calendar.MONTH, -1);
                break;
            case THREE_MONTH:
                calendar.add(Calendar.MONTH, -3);
                break;
            case THIS_YEAR:
                // Calendar months are zero-based, so 0 is January. Only the date fields are set,
                // so the hour and minute of the base time stay.
                calendar.set(calendar.get(Calendar.YEAR), 0, 1);
                break;
            case ALL:
                // Jumps to a fixed start date, keeping the time of day of the base time.
                calendar.set(2014, 0, 1);
                break;
            // TODAY, CUSTOM, SIX_MONTH and ONE_YEAR leave the time unchanged and return endTime
            // itself, or now when it is 0.
            default:
                break;
        }
        return calendar.getTimeInMillis();
    }

    public String logName() {
        String result = null;
        switch (this) {
            case FIVE_DAYS:
                result = "近5日";
                break;

            case ONE_WEEK:
                result = "1W按钮";
                break;

            case ONE_MONTH:
                result = "1M按钮";
                break;

            case THREE_MONTH:
                result = "3M按钮";
                break;

            case THIS_YEAR:
                result = "YTD按钮";
                break;

            case ALL:
                result = "ALL按钮";
                break;

            case TODAY:
                result = "1D按钮";
                break;

            case SIX_MONTH:
                result = "6M按钮";
                break;

            case ONE_YEAR:
                result = "近一年";
                break;
            case CUSTOM:
                result = "自定义";
                break;
        }
        return result;
    }

    public long getTodayTimeMills() {
        // Returns the current instant including time of day, not midnight.
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    public long getBeforeTimeMills(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -month);
        return calendar.getTimeInMillis();
    }

    public long getThisYearMills() {
        // Zeroes every field below the year, giving midnight on January 1 of the current year in
        // the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private int getAllDays() {
        // Calendar.set(year, month, day) keeps the current clock time, so both calendars share
        // roughly the same time of day. The millisecond gap is therefore close to whole days
        // before truncation.
        Calendar c1 = Calendar.getInstance();
        c1.set(2014, 0, 1);
        Calendar c2 = Calendar.getInstance();
        return daysBetween(c1.getTime(), c2.getTime());
    }

    //计算两个日期之间的天数
    public int daysBetween(Date date1, Date date2) {
        // Divides by 86,400,000 ms per day and truncates toward zero. For example, a gap of 36
        // hours gives 1.
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
    }

    public int getLiteChartNameResId() {
        // TODAY, FIVE_DAYS, CUSTOM, SIX_MONTH and ONE_YEAR fall through to the today label.
        switch (this) {
            case ONE_WEEK:
                return R.string.mobile_comm_common_last_week;
            case ONE_MONTH:
                return R.string.mobile_comm_common_last_month;
            case THREE_MONTH:
                return R.string.mobile_comm_common_last_3months;
            case THIS_YEAR:
                return R.string.common_ytd_4;
            case ALL:
                return R.string.mobile_comm_common_all_time;

        }
        return R.string.common_today_1;
    }

    @Override
    public String toString() {
        // The label is resolved from resources on each call, so it follows the current locale.
        return ResourceUtil.getString(resId);
    }

}
