/*
 * Lists the chart periods for stock and futures charts and gives each one a label, a bar length in
 * milliseconds and a set of classification tests. Each constant carries an alias that toString
 * returns; futures constants have numeric aliases, which is what isFuturePeriod tests. A static
 * table pairs a few stock periods with futures equivalents so toStockPeriod and toFuturePeriod can
 * translate between them, falling back to a real-time period when no pair exists.
 * parseCustomPeriod resolves custom ranges such as ONE_MONTH to a bar granularity.
 */
package base.stock.data;

import base.stock.R;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;

public enum ChartPeriod {
    preHourMinute("pre"),
    postHourMinute("post"),
    prePostHourMinute("day"),
    overnight("overnight"),

    /**
     * Aliases are not unique: prePostHourMinute, hourMinute and dayK all use "day", so toString
     * cannot tell these constants apart.
     */
    hourMinute("day"),
    fiveDays("5day"),
    dayK("day"),
    weekK("week"),
    monthK("month"),
    seasonK("quarter"),
    oneMinute("1min"),
    twoMinute("2min"),
    threeMinute("3min"),
    fiveMinutes("5min"),
    tenMinutes("10min"),
    fifteenMinutes("15min"),
    thirtyMinutes("30min"),
    sixtyMinutes("60min"),
    oneHundredTwentyMinutes("120min"),
    fourHours("240min"),
    yearK("year"),
    ALL("all_week"),
    ONE_MONTH("1month"),
    THREE_MONTH("3month"),
    SIX_MONTH("6month"),
    FROM_START_OF_YEAR("from_start_of_year"),
    ONE_YEAR("1year"),
    THREE_YEAR("3year"),
    FIVE_YEAR("5year"),





    /**
     * Futures periods use numeric-string aliases from "-1" to "15". isFuturePeriod relies on
     * NumberUtil.isNumber accepting these, "-1" included, while rejecting stock aliases such as
     * "5day" or "1min".
     */
    FUThourMinute("-1"),
    FUTDay("0"),
    FUTWeek("1"),
    FUTMonth("2"),
    FUTMin("4"),
    FUTFiveMin("5"),
    FUTQuarterHour("6"),
    FUTHalfHour("7"),
    FUTHour("8"),
    FUTThreeMin("9"),
    FUTTenMin("10"),
    FUTThreeQuarterHour("11"),
    FUTTwoHour("12"),
    FUTThreeHour("13"),
    FUTFourHour("14"),
    FUTSixHour("15");

    /**
     * Pairs stock periods (keys) with futures periods (values); getVal looks up by key and
     * getKeyByValue by value. Three keys share FUThourMinute, so which stock period getKeyByValue
     * returns for it depends on OneOneMap.
     */
    static OneOneMap<ChartPeriod, ChartPeriod> map = new OneOneMap<>();
    private final String alias;

    static {
        map.put(fiveDays, FUThourMinute);
        map.put(prePostHourMinute, FUThourMinute);
        map.put(hourMinute, FUThourMinute);
        map.put(dayK, FUTDay);
    }

    /**
     * Stock periods pass through, except that outside landscape (isLand false) pre-market,
     * post-market and overnight collapse to hourMinute. Futures periods are looked up by value:
     * FUTDay gives dayK, while FUTWeek has no pair and falls back to hourMinute.
     */
    public ChartPeriod toStockPeriod(boolean isLand) {
        if (!isFuturePeriod()) {
            if (!isLand && (this == preHourMinute || this == postHourMinute || this == overnight)) {
                return hourMinute;
            }
            return this;
        }
        return map.getKeyByValue(this) == null ? hourMinute : map.getKeyByValue(this);
    }

    /**
     * Stock periods are looked up by key: dayK gives FUTDay and fiveDays gives FUThourMinute.
     * weekK has no pair, so it also falls back to FUThourMinute.
     */
    public ChartPeriod toFuturePeriod() {
        if (isFuturePeriod()) return this;
        return map.getVal(this) == null ? FUThourMinute : map.getVal(this);
    }

    public boolean isFuturePeriod() {
        return NumberUtil.isNumber(alias);
    }

    ChartPeriod(String str) {
        alias = str;
    }


    /**
     * Covers intraday bar periods from one minute up to six hours for both stock and futures.
     * Real-time periods, fiveDays and anything a day or longer return false.
     */
    public static boolean isMinuteK(ChartPeriod chartPeriod) {
        return chartPeriod == oneMinute
                || chartPeriod == twoMinute
                || chartPeriod == threeMinute
                || chartPeriod == fiveMinutes
                || chartPeriod == fifteenMinutes
                || chartPeriod == thirtyMinutes
                || chartPeriod == sixtyMinutes
                || chartPeriod == oneHundredTwentyMinutes
                || chartPeriod == FUTTwoHour
                || chartPeriod == FUTThreeMin
                || chartPeriod == FUTTenMin
                || chartPeriod == FUTThreeQuarterHour
                || chartPeriod == FUTThreeHour
                || chartPeriod == FUTFourHour
                || chartPeriod == FUTSixHour

                || chartPeriod == FUTMin
                || chartPeriod == FUTFiveMin
                || chartPeriod == FUTQuarterHour
                || chartPeriod == FUTHalfHour
                || chartPeriod == FUTHour
                || chartPeriod == tenMinutes
                || chartPeriod == fourHours;
    }

    /**
     * Matches daily bars only; isDayWeekMonth is the broader check that also includes weeks and
     * months.
     */
    public static boolean isDayK(ChartPeriod chartPeriod) {
        return chartPeriod == dayK || chartPeriod == FUTDay;
    }

    /**
     * Picks the bar granularity for a custom range: ONE_MONTH uses hourly bars, three or six
     * months use daily bars, year-to-date, one year and ALL use weekly bars, and five years uses
     * monthly bars. THREE_YEAR is not in the switch and, like any non-custom period, falls to
     * dayK. A null argument throws NullPointerException from the enum switch.
     */
    public static ChartPeriod parseCustomPeriod(ChartPeriod chartPeriod) {
        switch (chartPeriod) {
            case ONE_MONTH:
                return ChartPeriod.sixtyMinutes;
            case THREE_MONTH:
            case SIX_MONTH:
                return ChartPeriod.dayK;
            case FROM_START_OF_YEAR:
            case ONE_YEAR:
            case ALL:
                return ChartPeriod.weekK;
            case FIVE_YEAR:
                return ChartPeriod.monthK;
            default:
                return ChartPeriod.dayK;
        }
    }

    /**
     * Covers exactly the seven ranges that parseCustomPeriod maps explicitly; THREE_YEAR returns
     * false.
     */
    public static boolean isCustomPeriod(ChartPeriod chartPeriod) {
        switch (chartPeriod) {
            case ONE_MONTH:
            case THREE_MONTH:
            case SIX_MONTH:
            case FROM_START_OF_YEAR:
            case ONE_YEAR:
            case ALL:
            case FIVE_YEAR:
                return true;
            default:
                return false;
        }
    }


    /**
     * Returns true for bar charts, including custom ranges such as ONE_MONTH, and false for the
     * six real-time periods, ALL and fiveDays. For example, dayK gives true and hourMinute gives
     * false; a null period throws NullPointerException.
     */
    public static boolean isKLine(ChartPeriod period) {
        return !period.isRealTime() && !(period == ChartPeriod.ALL || period == fiveDays);
    }

    /**
     * Maps the exact label "年初至今" to a fixed shorter label and otherwise shortens English unit
     * words. " Hours" is replaced before " Hour" so a plural leaves no stray "s": "2 Hours"
     * becomes "2H", not "2Hs".
     */
    public static String convert2Short(String str) {
        if (str.equals("年初至今")) {
            return "全年";
        } else {
            return str.replace(" Hours", "H")
                    .replace(" Hour", "H")
                    .replace(" Years", "Y")
                    .replace(" Months", "M");
        }
    }

    /**
     * prePostHourMinute and overnight return dedicated labels without shortening. hourMinute gets
     * its own label only for a US-region contract that is a stock and not an index; otherwise it
     * breaks out, like every other period, to the shortened getText label. A null contract is
     * allowed.
     */
    public String getBtnText(IContract contract) {
        switch (this) {
            case prePostHourMinute:
                return ResourceUtil.getString(R.string.mobile_comm_common_whole);
            case overnight:
                return ResourceUtil.getString(R.string.mobile_comm_common_24h);
            case hourMinute:
                if (contract != null && contract.getRegion() != null && contract.getRegion().isUs()) {
                    if (contract.isStock() && !contract.isIndex()) {
                        return ResourceUtil.getString(R.string.mobile_comm_common_intraday_1d);
                    }
                }
                break;
        }
        return convert2Short(getText());
    }

    /**
     * In landscape, prePostHourMinute shows the same label that getText gives hourMinute; every
     * other period uses getText.
     */
    public String getTextLandscape() {
        switch (this) {
            case prePostHourMinute:
                return ResourceUtil.getString(R.string.common_d_5);
            default:
                return getText();
        }
    }

    /**
     * Stock periods and their futures counterparts, such as fiveMinutes and FUTFiveMin, share one
     * resource string. The default gives the dayK label to any constant without its own case.
     */
    public String getText() {
        switch (this) {
            case overnight:
                return ResourceUtil.getString(R.string.mobile_comm_common_overnight);
            case preHourMinute:
                return ResourceUtil.getString(R.string.common_pre);
            case postHourMinute:
                return ResourceUtil.getString(R.string.common_post_1);
            case prePostHourMinute:
                return ResourceUtil.getString(R.string.common_whole_day);
            case hourMinute:
            case FUThourMinute:
                return ResourceUtil.getString(R.string.common_d_5);
            case fiveDays:
                return ResourceUtil.getString(R.string.common_d_9);
            case oneMinute:
            case FUTMin:
                return ResourceUtil.getString(R.string.common_1min_1);
            case ONE_MONTH:
                return ResourceUtil.getString(R.string.common_month);
            case THREE_MONTH:
                return ResourceUtil.getString(R.string.common_months);
            case SIX_MONTH:
                return ResourceUtil.getString(R.string.common_months_1);
            case FROM_START_OF_YEAR:
                return ResourceUtil.getString(R.string.common_ytd);
            case ONE_YEAR:
                return ResourceUtil.getString(R.string.common_year_1);
            case ALL:
                return ResourceUtil.getString(R.string.mobile_comm_common_all);
            case THREE_YEAR:
                return ResourceUtil.getString(R.string.mobile_comm_common_3years);
            case FIVE_YEAR:
                return ResourceUtil.getString(R.string.common_years_2);
            case twoMinute:
                return ResourceUtil.getString(R.string.common_mins_3);
            case fiveMinutes:
            case FUTFiveMin:
                return ResourceUtil.getString(R.string.common_mins_6);
            case tenMinutes:
                return ResourceUtil.getString(R.string.mobile_comm_common_tenmins);
            case fifteenMinutes:
            case FUTQuarterHour:
                return ResourceUtil.getString(R.string.common_mins_7);
            case threeMinute:
            case FUTThreeMin:
                return ResourceUtil.getString(R.string.common_mins_5);
            case thirtyMinutes:
            case FUTHalfHour:
                return ResourceUtil.getString(R.string.common_mins_4);
            case sixtyMinutes:
            case FUTHour:
                return ResourceUtil.getString(R.string.common_hour);
            case oneHundredTwentyMinutes:
                return ResourceUtil.getString(R.string.common_hours);
            case fourHours:
                return ResourceUtil.getString(R.string.mobile_comm_common_fourhours);
            case dayK:
            case FUTDay:
                return ResourceUtil.getString(R.string.common_d_6);
            case weekK:
            case FUTWeek:
                return ResourceUtil.getString(R.string.common_w_1);
            case monthK:
            case FUTMonth:
                return ResourceUtil.getString(R.string.common_m_8);
            case yearK:
                return ResourceUtil.getString(R.string.common_y_6);
            case seasonK:
                return ResourceUtil.getString(R.string.common_q_4);
            case FUTTenMin:
                return ResourceUtil.getString(R.string.common_10min);
            case FUTThreeHour:
                return ResourceUtil.getString(R.string.common_3h);
            case FUTFourHour:
                return ResourceUtil.getString(R.string.common_4h);
            case FUTSixHour:
                return ResourceUtil.getString(R.string.common_h_1);
            case FUTThreeQuarterHour:
                return ResourceUtil.getString(R.string.common_mins_8);
            case FUTTwoHour:
                return ResourceUtil.getString(R.string.common_hours);
            default:
                return ResourceUtil.getString(R.string.common_d_6);
        }
    }

    /**
     * Custom ranges return the bar length of their granularity: ONE_MONTH one hour, THREE_MONTH
     * and SIX_MONTH one day, FIVE_YEAR 30 days. Pre-market, post-market, overnight and THREE_YEAR
     * have no case and get one day from the default.
     */
    public long getTimeInterval() {
        switch (this) {
            case prePostHourMinute:
            case hourMinute:
            case FUThourMinute:
                return 60 * 1000L;
            case fiveDays:
                return 60 * 1000L;
            case oneMinute:
            case FUTMin:
                return 60 * 1000L;
            case twoMinute:
                return 2 * 60 * 1000L;
            case threeMinute:
            case FUTThreeMin:
                return 180 * 1000L;
            case fiveMinutes:
            case FUTFiveMin:
                return 300 * 1000L;
            case tenMinutes:
                return 10 * 60 * 1000L;
            case FUTTenMin:
                return 600 * 1000L;
            case fifteenMinutes:
            case FUTQuarterHour:
                return 15 * 60 * 1000L;
            case FUTThreeQuarterHour:
                return 45 * 60 * 1000L;
            case thirtyMinutes:
            case FUTHalfHour:
                return 30 * 60 * 1000L;
            case sixtyMinutes:
            case FUTHour:
                return 60 * 60 * 1000L;
            case oneHundredTwentyMinutes:
            case FUTTwoHour:
                return 2 * 60 * 60 * 1000L;
            case FUTThreeHour:
                return 3 * 60 * 60 * 1000L;
            case FUTFourHour:
                return 4 * 60 * 60 * 1000L;
            case FUTSixHour:
                return 6 * 60 * 60 * 1000L;
            case fourHours:
                return 4 * 60 * 60 * 1000L;
            case ONE_MONTH:
                return 60 * 60 * 1000L;
            case THREE_MONTH:
            case SIX_MONTH:
                return 24 * 60 * 60 * 1000L;
            case FROM_START_OF_YEAR:
            case ONE_YEAR:
            case ALL:
                return 7 * 24 * 60 * 60 * 1000L;
            case FIVE_YEAR:
                return 30 * 24 * 60 * 60 * 1000L;
            case dayK:
            case FUTDay:
                return 24 * 60 * 60 * 1000L;
            case weekK:
            case FUTWeek:
                return 5 * 24 * 60 * 60 * 1000L;
            case monthK:
            case FUTMonth:
                return 30 * 24 * 60 * 60 * 1000L;
            case yearK:
                // The int part 360*24*60*60 = 31,104,000 fits in an int, and the final 1000L makes
                // the product a long, giving 31,104,000,000 ms. Without the L suffix this product
                // would overflow int.
                return 360 * 24 * 60 * 60 * 1000L;
            case seasonK:
                return 90 * 24 * 60 * 60 * 1000L;
            default:
                return 24 * 60 * 60 * 1000L;
        }
    }

    /**
     * Covers daily, weekly and monthly bars for both stock and futures; seasonK and yearK return
     * false.
     */
    public boolean isDayWeekMonth() {
        return this == dayK || this == weekK || this == monthK || this == FUTDay || this == FUTWeek || this == FUTMonth;
    }

    public boolean isSupportCompare() {
        return this != fiveDays;
    }

    /**
     * Returns the alias rather than the constant name, so string conversion yields values like
     * "5day" or "-1"; use name() to get the constant identifier.
     */
    @Override
    public String toString() {
        return alias;
    }

    /**
     * The six real-time periods: intraday, whole-day, pre-market, post-market, overnight and the
     * futures intraday period. isKLine treats all of them as non-K-line.
     */
    public boolean isRealTime() {
        return this == hourMinute || this == prePostHourMinute || this == FUThourMinute
                || this == preHourMinute || this == postHourMinute || this == overnight;
    }
}
