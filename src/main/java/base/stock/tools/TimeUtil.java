/*
 * Formats, parses and compares epoch-millisecond times in a market's zone or the device zone. Most
 * methods go through zone(), which turns a null or empty id into the device zone, and calendar(),
 * which builds a Calendar in that zone; the Region and TimeZone overloads all end in the String-id
 * toString. Parsing helpers pull digit runs out of labels with NUMBER, and the session checks
 * build wall-clock times on the same local day with specificTimeMillis.
 */
package base.stock.tools;

import android.content.Context;
import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import base.stock.data.Region;
import base.stock.data.Triple;

/**
 * Date and time helpers. Times are epoch milliseconds; a time zone is given as an id such as
 * "America/New_York" (null or empty means the device zone). The market zones come from
 * {@link #getTimeZoneByRegion(Region)}.
 */
public class TimeUtil {

    /**
     * A region id rather than a fixed offset, so it follows daylight saving: the offset is -5 or
     * -4 hours depending on the date.
     */
    public static final String TIME_ZONE_ID_EST = "America/New_York";
    public static final String TIME_ZONE_ID_BJT = "Asia/Shanghai";
    public static final String TIME_ZONE_ID_HKT = "Asia/Hong_Kong";
    public static final String TIME_ZONE_ID_SGT = "Asia/Singapore";

    /**
     * Not final: assigning it changes the pattern of currDateToString and both toDate overloads.
     */
    public static String CURRENT_PATTERN_DATE = "yyyy/MM/dd";
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DATE_GAPLESS = "yyyyMMdd";
    public static final String PATTERN_DAY_MONTH_YYYY = "dd/MM/yyyy";

    /** Short names of the market zones, by zone id. */
    public static final Map<String, String> TIME_ZONE_ABBREVIATIONS;

    static {
        // Zones missing from this map, such as the Europe/Zurich of getTimeZoneByRegion, get their
        // name from the fallback in getTimeZoneNameByRegion.
        Map<String, String> map = new HashMap<>();
        map.put(TIME_ZONE_ID_EST, "ET");
        map.put(TIME_ZONE_ID_HKT, "HKT");
        map.put(TIME_ZONE_ID_BJT, "BJT");
        map.put(TIME_ZONE_ID_SGT, "SGT");
        map.put("Australia/Sydney", "AEST");
        map.put("Pacific/Auckland", "NZST");
        map.put("Europe/London", "GMT");
        map.put("Europe/Berlin", "CET");
        map.put("America/Toronto", "ET");
        map.put("Asia/Tokyo", "JST");
        map.put("Asia/Seoul", "KST");
        map.put("Asia/Taipei", "CST");
        map.put("Asia/Kolkata", "IST");
        TIME_ZONE_ABBREVIATIONS = Collections.unmodifiableMap(map);
    }

    /**
     * A fixed 24-hour day; daysBetween adds the zone offset first so that its multiples fall on
     * local midnights.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    // region zones

    public static String getTimeZoneByRegion(Region region) {
        // A null region means the device zone, the same as the default branch for markets not
        // listed.
        if (region == null) return TimeZone.getDefault().getID();
        switch (region) {
            // OTHER is treated as a US market.
            case US:
            case OTHER:
                return TIME_ZONE_ID_EST;
            case HK:
            case HKNTL:
                return TIME_ZONE_ID_HKT;
            case CN:
            case SH:
            case SZ:
                return TIME_ZONE_ID_BJT;
            case SI:
                return TIME_ZONE_ID_SGT;
            case AU:
                return "Australia/Sydney";
            case NZ:
                return "Pacific/Auckland";
            case UK:
                return "Europe/London";
            case DE:
            case EA:
            case ES:
            case IT:
            case FR:
            case EMU:
                return "Europe/Berlin";
            case CH:
                return "Europe/Zurich";
            case CA:
                return "America/Toronto";
            case JP:
                return "Asia/Tokyo";
            case KR:
                return "Asia/Seoul";
            case TW:
                return "Asia/Taipei";
            case IN:
                return "Asia/Kolkata";
            default:
                return TimeZone.getDefault().getID();
        }
    }

    /** The short zone name of a market, e.g. "ET" for the US. */
    public static String getTimeZoneNameByRegion(Region region) {
        String id = getTimeZoneByRegion(region);
        String name = TIME_ZONE_ABBREVIATIONS.get(id);
        // The daylight flag is false, so the standard-time short name is asked for even in summer.
        return name != null ? name : TimeZone.getTimeZone(id).getDisplayName(false, TimeZone.SHORT, Locale.US);
    }

    public static String getLocalTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** The device zone as "GMT+08:00". */
    public static String getDefaultGmtOffsetString() {
        // The offset at this instant, so daylight saving is included: -14400000 ms in a New York
        // summer gives -240 minutes, sign '-', then 4 and 0, "GMT-04:00".
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    private static TimeZone zone(String timeZone) {
        // An id the platform does not know gives GMT, not the device zone.
        return TextUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
    }

    private static Calendar calendar(long time, String timeZone) {
        Calendar calendar = Calendar.getInstance(zone(timeZone));
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static Calendar calendar(long time, Region region) {
        return calendar(time, getTimeZoneByRegion(region));
    }

    /** A wall-clock time of Beijing moved to the same instant's wall clock in timeZone. */
    public static long bJTimeConvertToTimeZone(long time, String timeZone) {
        // Both offsets are taken at time itself. Example: 10:00 Beijing (+8) to New York in summer
        // (-4) adds -4h and subtracts 8h, giving 22:00 of the day before.
        return time + zone(timeZone).getOffset(time) - zone(TIME_ZONE_ID_BJT).getOffset(time);
    }

    /** A wall-clock time of timeZone moved to the wall clock of Beijing. */
    public static long otherTimeZoneToBJTime(long time, String timeZone) {
        // The inverse of bJTimeConvertToTimeZone: 22:00 in a New York summer plus 8h plus 4h is
        // 10:00 Beijing the next day.
        return time + zone(TIME_ZONE_ID_BJT).getOffset(time) - zone(timeZone).getOffset(time);
    }
    // endregion

    // region formatting

    public static String toString(long time, String pattern) {
        return toString(time, pattern, (String) null);
    }

    public static String toString(long time, String pattern, String timeZone) {
        // A new formatter per call keeps calls on different threads independent; the device locale
        // decides month and weekday names.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone(timeZone));
        return format.format(time);
    }

    public static String toString(long time, String pattern, Region region) {
        return toString(time, pattern, getTimeZoneByRegion(region));
    }

    public static String toString(long time, String pattern, TimeZone timeZone) {
        return toString(time, pattern, timeZone == null ? null : timeZone.getID());
    }

    public static String currDateToString() {
        return toString(System.currentTimeMillis(), CURRENT_PATTERN_DATE);
    }

    public static String currTimeToString() {
        return toString(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    public static String currentDateCn() {
        return toDateCN(System.currentTimeMillis());
    }

    public static String toDate(long time) {
        return toString(time, CURRENT_PATTERN_DATE);
    }

    public static String toDate(long time, String timeZone) {
        return toString(time, CURRENT_PATTERN_DATE, timeZone);
    }

    public static String toDateWithDash(long time) {
        return toString(time, PATTERN_DATE);
    }

    public static String toDateWithDash(long time, String timeZone) {
        return toString(time, PATTERN_DATE, timeZone);
    }

    public static String toDateV2(long time) {
        return toString(time, PATTERN_DAY_MONTH_YYYY);
    }

    public static String toDateV2Short(long time) {
        return toString(time, "dd/MM");
    }

    public static String toDateCN(long time) {
        return toString(time, "yyyy年MM月dd日");
    }

    public static String toDateCNShort(long time) {
        return toString(time, "MM月dd日");
    }

    public static String toDateCNShort(long time, String timeZone) {
        return toString(time, "MM月dd日", timeZone);
    }

    public static String toDateCNShort(long time, Region region) {
        return toString(time, "MM月dd日", region);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String toStandard(long time) {
        return toString(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A date text such as "2024-05-13", "20240513" or "2024-05-13 16:08:10" in the standard form
     * "2024/05/13" (with " 16:08" or " 16:08:10" when it has a time); other text comes back as it
     * is, null as "".
     */
    public static String toStandard(String date) {
        // null gives "", while other unreadable input is returned as it is.
        if (date == null) return "";
        java.util.List<String> parts = new java.util.ArrayList<>();
        Matcher matcher = NUMBER.matcher(date);
        while (matcher.find()) parts.add(matcher.group());
        // A single 8-digit run is read as yyyyMMdd: "20240513" splits into "2024", "05", "13".
        if (parts.size() == 1 && parts.get(0).length() == 8) {
            String d = parts.get(0);
            parts.set(0, d.substring(0, 4));
            parts.add(1, d.substring(4, 6));
            parts.add(2, d.substring(6, 8));
        }
        // Year, month and day are needed, with a four-digit year first; "13/05/2024" starts with
        // "13" and comes back unchanged.
        if (parts.size() < 3 || parts.get(0).length() != 4) return date;
        StringBuilder sb = new StringBuilder(parts.get(0)).append('/').append(pad(parts.get(1))).append('/').append(pad(parts.get(2)));
        // A time is only written when minutes are present; a lone hour is dropped, so "2024-5-13
        // 9" gives "2024/05/13".
        if (parts.size() >= 5) sb.append(' ').append(pad(parts.get(3))).append(':').append(pad(parts.get(4)));
        if (parts.size() >= 6) sb.append(':').append(pad(parts.get(5)));
        return sb.toString();
    }

    private static String pad(String number) {
        // Only single digits are padded; longer runs stay as they are.
        return number.length() == 1 ? "0" + number : number;
    }

    public static String toFullTime(long time) {
        return toString(time, "yyyy/MM/dd HH:mm:ss");
    }

    public static String toFullTime(long time, String timeZone) {
        return toString(time, "yyyy/MM/dd HH:mm:ss", timeZone);
    }

    public static String toHourMinute(long time) {
        return toString(time, "HH:mm");
    }

    public static String toHourMinuteSecond(long time) {
        return toString(time, "HH:mm:ss");
    }

    public static String toHourMinuteHkt(long time) {
        return toString(time, "HH:mm", TIME_ZONE_ID_HKT);
    }

    public static String toHourMinuteEst(long time) {
        return toString(time, "HH:mm", TIME_ZONE_ID_EST);
    }

    public static String toMonthAndDayEst(long time) {
        return toString(time, "MM/dd", TIME_ZONE_ID_EST);
    }

    public static String toMonthAndDayHkt(long time) {
        return toString(time, "MM/dd", TIME_ZONE_ID_HKT);
    }

    public static String toMonth(long time, String timeZone) {
        return toString(time, "yyyy/MM", timeZone);
    }

    public static String toMonthCN(long time, String timeZone) {
        return toString(time, "yyyy年MM月", timeZone);
    }

    public static String toYearMonth(long time) {
        return toString(time, "yyyy/MM");
    }

    public static String toYear(long time) {
        return toString(time, "yyyy");
    }

    /** The year, two digits when shortYear. */
    public static String toYear(long time, String timeZone, boolean shortYear) {
        return toString(time, shortYear ? "yy" : "yyyy", timeZone);
    }

    public static String toWeekCN(long time, String timeZone) {
        return weekCN(calendar(time, timeZone));
    }

    private static String weekCN(Calendar calendar) {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK counts from SUNDAY = 1, so index 0 is Sunday.
        return names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The weekday name in the given language ("zh..." gives 周一, others the English short name). */
    public static String getWeekString(long time, String language) {
        return getWeekString(time, language, null);
    }

    public static String getWeekString(long time, String language, String timeZone) {
        Calendar calendar = calendar(time, timeZone);
        // Lower-casing with Locale.US keeps the check independent of the device language;
        // "zh-Hant" and "ZH" both match.
        if (language != null && language.toLowerCase(Locale.US).startsWith("zh")) {
            return weekCN(calendar);
        }
        // The formatter takes the calendar's zone, so the English short weekday ("Mon") is the one
        // of time in that zone, whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(time);
    }

    /** d, m (1-based) and y put into a pattern such as "%04d-%02d-%02d". */
    public static String formatDayMonthDay(int year, int month, int day, String format) {
        // Arguments always go year, month, day, so the pattern must take them in that order:
        // "%04d-%02d-%02d" with 2024, 5, 13 gives "2024-05-13".
        return String.format(Locale.US, format, year, month, day);
    }

    /** Seconds as "mm:ss", or "H:mm:ss" from one hour on. */
    public static String secondsToHMS(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // 3725 seconds gives h 1, m 2, s 5, so "1:02:05"; 125 seconds gives "02:05".
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String secondsToHMS(int seconds) {
        return secondsToHMS((long) seconds);
    }

    /** Age of a post: minutes or hours within a day, the date with time this year, the full date before. */
    public static String formatCommunityTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A time in the future counts as just now.
        if (diff < 0) diff = 0;
        // Under a minute still shows "1m", never "0m".
        if (diff < 60 * 1000L) return "1m";
        if (diff < 3600 * 1000L) return diff / 60000 + "m";
        if (diff < DAY) return diff / 3600000 + "h";
        // Older than a day but in the same calendar year of the device zone shows the date with
        // the time.
        if (isInSameYear(time, now)) return toString(time, "MM/dd HH:mm");
        return toString(time, "yyyy/MM/dd");
    }

    /** The last refresh time for pull-to-refresh headers: "HH:mm:ss" today, "MM/dd HH:mm" else. */
    public static String elapsedToRefreshString(long time) {
        // 0 or a negative time means never refreshed and shows as empty text.
        if (time <= 0) return "";
        return isInSameDay(time, System.currentTimeMillis()) ? toString(time, "HH:mm:ss") : toString(time, "MM/dd HH:mm");
    }
    // endregion

    // region parsing

    /** The time of a date string, or 0 when it can not be read. */
    public static long fromString(String date, String pattern) {
        return fromString(date, pattern, null);
    }

    public static long fromString(String date, String pattern, String timeZone) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) return 0;
        // Locale.US makes English month and weekday names parse whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone(timeZone));
        try {
            return format.parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Runs of digits, shared by toStandard and the year-month-day readers.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /** The first three numbers of a date label such as "2024/05/13": year, month, day. */
    public static Triple<Integer, Integer, Integer> getYearMonthDateFromString(String date) {
        int[] values = getYearMonthDateFromString(date, new int[3]);
        return new Triple<>(values[0], values[1], values[2]);
    }

    public static int[] getYearMonthDateFromString(String date, int[] out) {
        // The caller's array is reused when it has room, so many labels can be parsed without
        // allocating; its first three slots are reset to 0 first.
        int[] result = out != null && out.length >= 3 ? out : new int[3];
        result[0] = result[1] = result[2] = 0;
        if (date == null) return result;
        Matcher matcher = NUMBER.matcher(date);
        for (int i = 0; i < 3 && matcher.find(); i++) {
            try {
                // A run too long for an int leaves its slot at 0 but still uses up its position;
                // "2024/05/13" gives 2024, 5, 13.
                result[i] = Integer.parseInt(matcher.group());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /** The "HH:mm" part of a quote time string such as "05-13 16:08:10 EDT". */
    public static String getTimeFromString(String time) {
        if (time == null) return "";
        // The first h:mm or hh:mm is taken, so "16:08:10" gives "16:08"; text without one is
        // returned whole.
        Matcher matcher = Pattern.compile("(\\d{1,2}:\\d{2})").matcher(time);
        return matcher.find() ? matcher.group(1) : time;
    }
    // endregion

    // region calendar arithmetic

    public static void setTimeToMidnight(Calendar calendar) {
        if (calendar == null) return;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static long getStartTimeOfDay(long time) {
        return getStartTimeOfDay(time, null);
    }

    public static long getStartTimeOfDay(long time, String timeZone) {
        Calendar calendar = calendar(time, timeZone);
        setTimeToMidnight(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getStartTimeOfYear(long time, String timeZone) {
        Calendar calendar = calendar(time, timeZone);
        // Day 1 keeps the year of time as seen in the given zone.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        setTimeToMidnight(calendar);
        return calendar.getTimeInMillis();
    }

    /** Midnight of the next day. */
    public static long getNextDayTime(long time, String timeZone) {
        Calendar calendar = calendar(time, timeZone);
        // Adding a calendar day rather than 24 hours keeps the result on a midnight across
        // daylight-saving changes.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        setTimeToMidnight(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getMondayOfDaysWeek(long time) {
        return dayOfWeek(time, Calendar.MONDAY);
    }

    public static long getFridayOfDaysWeek(long time) {
        return dayOfWeek(time, Calendar.FRIDAY);
    }

    /** Midnight of the given weekday in the Monday-based week of time. */
    private static long dayOfWeek(long time, int weekday) {
        Calendar calendar = calendar(time, (String) null);
        setTimeToMidnight(calendar);
        // Sunday (1) gives 6, so a Sunday belongs to the week that began six days earlier.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7; // days since Monday
        // (weekday + 5) % 7 is the target's own distance from Monday: for FRIDAY (6) it is 4, so a
        // Wednesday (offset 2) moves -2 + 4 = +2 days.
        calendar.add(Calendar.DAY_OF_MONTH, -offset + (weekday + 5) % 7);
        return calendar.getTimeInMillis();
    }

    public static long getFirstDayOfMonthByTime(long time) {
        Calendar calendar = calendar(time, (String) null);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        setTimeToMidnight(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getLastDayOfMonthByTime(long time) {
        Calendar calendar = calendar(time, (String) null);
        // getActualMaximum gives 28 to 31 for this month and year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setTimeToMidnight(calendar);
        return calendar.getTimeInMillis();
    }

    /** The time cut to the whole minute. */
    public static long getTimeMinute(long time) {
        // % keeps the sign, so a negative time is cut toward zero.
        return time - time % 60000;
    }

    /** [start, end]: the start of the day months before end, and end. */
    public static android.util.Pair<Long, Long> getTimeRangeByBeforeMonths(int months, long end) {
        Calendar calendar = calendar(end, (String) null);
        // Calendar clamps the day: 31 May minus 3 months gives the last day of February.
        calendar.add(Calendar.MONTH, -months);
        setTimeToMidnight(calendar);
        return new android.util.Pair<>(calendar.getTimeInMillis(), end);
    }

    /** Calendar days from second to first (positive when first is later). */
    public static int daysBetween(long first, long second) {
        return daysBetween(first, second, TimeZone.getDefault());
    }

    public static int daysBetween(long first, long second, TimeZone timeZone) {
        TimeZone tz = timeZone == null ? TimeZone.getDefault() : timeZone;
        // Adding the zone offset turns each instant into local wall-clock millis, so floorDiv
        // counts local days; 23:00 and 01:00 the next day in +8 differ by one. floorDiv also keeps
        // times before 1970 on the right day.
        long a = Math.floorDiv(first + tz.getOffset(first), DAY);
        long b = Math.floorDiv(second + tz.getOffset(second), DAY);
        return (int) (a - b);
    }

    public static boolean isInSameDay(long t1, long t2) {
        return daysBetween(t1, t2) == 0;
    }

    public static boolean isInSameDay(long t1, long t2, String timeZone) {
        return daysBetween(t1, t2, zone(timeZone)) == 0;
    }

    /** Same day in the calendar's zone. */
    public static boolean isInSameDay(Calendar calendar, long t1, long t2) {
        return daysBetween(t1, t2, calendar == null ? null : calendar.getTimeZone()) == 0;
    }

    public static boolean isSameDate(long t1, long t2) {
        return isInSameDay(t1, t2);
    }

    public static boolean isInSameYear(long t1, long t2) {
        // Both years are read in the device zone.
        return getYear(t1) == getYear(t2);
    }

    public static int getYear(long time) {
        return calendar(time, (String) null).get(Calendar.YEAR);
    }

    public static int getDayOfYear(long time) {
        return calendar(time, (String) null).get(Calendar.DAY_OF_YEAR);
    }

    public static int getDayOfYear(long time, Region region) {
        return calendar(time, region).get(Calendar.DAY_OF_YEAR);
    }

    /** {year, month (0-based), day}. */
    public static int[] getYearMonthDay(long time) {
        Calendar calendar = calendar(time, (String) null);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /** Calendar.SUNDAY .. Calendar.SATURDAY in the market's zone. */
    public static int getDayOfWeek(long time, Region region) {
        return calendar(time, region).get(Calendar.DAY_OF_WEEK);
    }

    public static DateTime getDateTime(long time, Region region) {
        // Joda gets its zone from the java.util zone, so it uses the same zone id as the other
        // methods.
        return new DateTime(time, DateTimeZone.forTimeZone(zone(getTimeZoneByRegion(region))));
    }

    public static boolean isWeekEnd(long time, Region region) {
        int day = getDayOfWeek(time, region);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    public static boolean isSUNDAY(long time, Region region) {
        return getDayOfWeek(time, region) == Calendar.SUNDAY;
    }

    /** The time of "HH:mm:ss" on the day of time in the market's zone. */
    public static long specificTimeMillis(long time, Region region, String hms) {
        Calendar calendar = calendar(time, region);
        int[] parts = {0, 0, 0};
        if (hms != null) {
            // Missing or unreadable parts stay 0: "9:30" gives 9:30:00 and "abc" gives midnight.
            String[] split = hms.split(":");
            for (int i = 0; i < split.length && i < 3; i++) {
                try {
                    parts[i] = Integer.parseInt(split[i].trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // The date fields are kept, so the result falls on the same local day as time in the
        // market's zone.
        calendar.set(Calendar.HOUR_OF_DAY, parts[0]);
        calendar.set(Calendar.MINUTE, parts[1]);
        calendar.set(Calendar.SECOND, parts[2]);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The regular session open of the market on the day of time. */
    public static long getMarketOpenTimeMillis(long time, Region region) {
        // The default is 9:30 in the market's own zone, whatever the region.
        return getMarketOpenTimeMillis(time, region, "09:30:00");
    }

    public static long getMarketOpenTimeMillis(long time, Region region, String hms) {
        return specificTimeMillis(time, region, hms);
    }

    /** True when time lies in [startHour, endHour) of its day in the market's zone. */
    public static boolean isDuringTime(long time, Region region, int startHour, int endHour) {
        int hour = calendar(time, region).get(Calendar.HOUR_OF_DAY);
        // The end hour is exclusive: with 9 and 16, 15:59 is inside and 16:00 is not.
        return hour >= startHour && hour < endHour;
    }

    public static long getTodayNineAtRegionCn(long time) {
        return specificTimeMillis(time, Region.CN, "09:00:00");
    }

    public static long getTodaySixteenAtRegionCn(long time) {
        return specificTimeMillis(time, Region.CN, "16:00:00");
    }

    /** Tuesday from 9:00 on, or a later day of the week (Sunday-based week). */
    public static boolean isAfterNineTuesday(long time, Region region) {
        Calendar calendar = calendar(time, region);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Sunday is 1, so Sunday and Monday are before; Wednesday (4) to Saturday (7) are always
        // after.
        if (day > Calendar.TUESDAY) return true;
        return day == Calendar.TUESDAY && calendar.get(Calendar.HOUR_OF_DAY) >= 9;
    }

    private static boolean between(long time, Region region, String from, String to) {
        // Both bounds are built on the local day of time, so the window never spans midnight; from
        // is included and to is not.
        return time >= specificTimeMillis(time, region, from) && time < specificTimeMillis(time, region, to);
    }

    /** Hong Kong pre-opening session, 9:00 to 9:30. */
    public static boolean isHKPreRth(long time) {
        return between(time, Region.HK, "09:00:00", "09:30:00");
    }

    /** The last part of the Hong Kong pre-opening session (9:20 to 9:30), when orders can no longer be changed. */
    public static boolean isHKPreRthLate2(long time) {
        return between(time, Region.HK, "09:20:00", "09:30:00");
    }

    /** Hong Kong closing auction session, 16:00 to 16:10. */
    public static boolean isHKPostRth(long time) {
        // 16:10:00 itself is already outside the session.
        return between(time, Region.HK, "16:00:00", "16:10:00");
    }

    /** Singapore pre-opening session, 8:30 to 9:00. */
    public static boolean isSgpPreRth(long time) {
        return between(time, Region.SI, "08:30:00", "09:00:00");
    }
    // endregion
}
