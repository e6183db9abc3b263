/*
 * Keeps a process-wide clock based on the latest server timestamp, plus static flags that say
 * which markets are in session at that moment. update only moves the clock forward. It records the
 * offset from the device's elapsed-realtime clock so getRealServerTime can extrapolate, then calls
 * detectOutsideMarket to recompute every flag under a lock. The flag getters read those stored
 * results. The isDuringXxxMarket methods and isDuringTime instead evaluate a window against
 * serverTime on each call. The class also caches a permission version persisted through
 * KernelPrefs.
 */
package com.quaroza.kernel.data.quote;

import android.os.SystemClock;

import base.stock.data.Region;
import base.stock.data.TradingTime;
import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.oauth.AccountKernelModel;

import org.joda.time.DateTime;

public class BaseQuoteTime {

    /**
     * Latest server timestamp in milliseconds, raised only by update. It does not advance between
     * updates, so every window check measures the last received value.
     */
    public static long serverTime;
    /**
     * Offset added to SystemClock.elapsedRealtime() to estimate current server time.
     * getRealServerTime treats zero as not yet set.
     */
    private static long msBetweenServerAndElapsedTime;
    /**
     * Lock that makes concurrent detectOutsideMarket calls run one after another, so one call's
     * reset-then-recompute cannot interleave with another's.
     */
    private static final Object object = new Object();
    public static long todayNineAtRegionCn;
    public static long todaySixteenAtRegionCn;

    public static int dayOfWeekCN;
    public static boolean duringAuMarket = false;
    public static boolean duringUsExtendedMarket = false;
    public static boolean duringUsMarket = false;
    public static boolean duringCnMarket = false;
    public static boolean duringHkMarket = false;
    public static boolean duringCnKCBMarket = false;
    public static boolean duringSiMarket = false;
    public static boolean duringDigiccyMarket;
    public static boolean duringOverNightMarket = false;
    /**
     * The starting value 1 acts as a "not loaded" marker that makes getPermVersion read
     * KernelPrefs.
     */
    private static long permVersion = 1;
    /**
     * 港股开盘前集合竞价：09:00:00 - 09:30:00
     */
    public static boolean duringHkPreCallAction;
    /**
     * 港股开盘前集合竞价：09:00:00 - 09:22:00
     */
    public static boolean duringHkPreCallAction2;

    public static boolean isDuringHkPreCallAction() {
        return duringHkPreCallAction;
    }

    public static boolean isDuringHkPreCallAction2() {
        return duringHkPreCallAction2;
    }

    /**
     * 港股盘后交易：16:00:00 - 16:10:00
     */
    public static boolean duringHkPostCallAction;

    public static long getServerTime() {
        return serverTime;
    }

    /**
     * Loads lazily. If the stored value is itself 1, KernelPrefs is read again on every call.
     */
    public static String getPermVersion() {
        if (permVersion == 1) {
            permVersion = KernelPrefs.getPermVersion();
        }
        return NumberUtil.longToPureString(permVersion);
    }

    /**
     * The version only ever rises. With current 5 and incoming 3, max keeps 5 (and still writes 5
     * to prefs). The argument must not be null, because the comparison unboxes it.
     */
    public static void setPermVersion(Long permVersion) {
        if (BaseQuoteTime.permVersion != permVersion) {
            permVersion = Math.max(BaseQuoteTime.permVersion, permVersion);
            KernelPrefs.setPremVersion(permVersion);
            BaseQuoteTime.permVersion = permVersion;
        }
    }

    /**
     * Timestamps older than or equal to the current one are ignored, so out-of-order responses
     * cannot move the clock back. serverTime must be assigned before detectOutsideMarket, because
     * isDuringTime reads it.
     */
    public static void update(long time) {
        if (time > serverTime) {
            serverTime = time;
            dayOfWeekCN = TimeUtil.getDayOfWeek(serverTime, Region.CN);
            // Example: server time 1,000,000 at elapsed 200,000 gives offset 800,000. At elapsed
            // 205,000, getRealServerTime returns 1,005,000.
            msBetweenServerAndElapsedTime = time - SystemClock.elapsedRealtime();
            detectOutsideMarket(serverTime);
        }
    }

    /**
     * 返回真实时间：初始化是需要传一个毫秒时间
     */
    public static long getRealServerTime() {
        // Before the first update, falls back to the device wall clock.
        if (msBetweenServerAndElapsedTime == 0) {
            return System.currentTimeMillis();
        }
        return SystemClock.elapsedRealtime() + msBetweenServerAndElapsedTime;
    }

    /**
     * Both bounds are resolved against serverTime by TimeUtil.getMarketOpenTimeMillis. The test is
     * strict on both ends, so a time exactly at either boundary is outside.
     */
    public static boolean isDuringTime(Region region, String time1, String time2) {
        long time1Mills = TimeUtil.getMarketOpenTimeMillis(serverTime, region, time1);
        long time2Mills = TimeUtil.getMarketOpenTimeMillis(serverTime, region, time2);
        return serverTime > time1Mills && serverTime < time2Mills;

    }

    /**
     * All flags are cleared first, so a market skipped by its weekend check reads false. Weekend
     * checks use currentTime while the window checks use serverTime; when called from update, the
     * two are equal.
     */
    public static void detectOutsideMarket(long currentTime) {
        synchronized (object) {

            //判断是否在盘时间
            duringAuMarket = false;
            duringUsExtendedMarket = false;
            duringUsMarket = false;
            duringSiMarket = false;
            duringCnMarket = false;
            duringHkMarket = false;
            duringDigiccyMarket = false;
            duringCnKCBMarket = false;
            duringOverNightMarket = false;
            duringHkPreCallAction = false;
            duringHkPreCallAction2 = false;
            duringHkPostCallAction = false;
            todayNineAtRegionCn = TimeUtil.getTodayNineAtRegionCn(serverTime);
            todaySixteenAtRegionCn = TimeUtil.getTodaySixteenAtRegionCn(serverTime);
            if (!TimeUtil.isWeekEnd(currentTime, Region.US)) {
                // The extended window 04:00–16:15 contains the regular 09:20–16:15 window, so a
                // true duringUsMarket comes with a true duringUsExtendedMarket.
                duringUsMarket = isDuringTime(Region.US, "09:20:00", "16:15:00");
                duringUsExtendedMarket = isDuringTime(Region.US, "04:00:00", "16:15:00");
            }
            if (!TimeUtil.isWeekEnd(currentTime, Region.AU)) {
                duringAuMarket = isDuringTime(Region.AU, "10:00:00", "16:10:00");
            }
            if (!TimeUtil.isWeekEnd(currentTime, Region.SI)) {
                duringSiMarket = isDuringTime(Region.SI, "8:30:00", "17:16:00");
            }
            // The HK flags are computed inside this branch, so they follow the CN weekend check
            // rather than a separate HK check.
            if (!TimeUtil.isWeekEnd(currentTime, Region.CN)) {
                duringCnMarket = isDuringTime(Region.CN, "09:20:00", "11:35:00") || isDuringTime(Region.CN, "12:50:00", "15:05:00");
                duringCnKCBMarket = isDuringTime(Region.CN, "09:20:00", "11:35:00") || isDuringTime(Region.CN, "12:50:00", "15:35:00");
                duringHkPreCallAction = isDuringTime(Region.HK, "09:00:00", "09:30:00");
                duringHkPreCallAction2 = isDuringTime(Region.HK, "09:00:00", "09:22:00");
                duringHkPostCallAction = isDuringTime(Region.HK, "16:00:00", "16:10:00");
                // The pre-auction window is included, so 09:10 HK time counts as in market while
                // 12:30 (the midday gap) does not.
                duringHkMarket = duringHkPreCallAction || isDuringTime(Region.HK, "09:30:00", "12:00:00") || isDuringTime(Region.HK, "13:00:00", "16:05:00");
            }
            //数字货币全天交易
            duringDigiccyMarket = true;

            // True on US weekdays from 20:00 to 23:59:59 or from 00:00 to 04:00, and on a US
            // Sunday evening from 20:00. Because the test is strict, exactly 04:00:00 is not
            // overnight.
            duringOverNightMarket = (!TimeUtil.isWeekEnd(currentTime, Region.US) && isDuringTime(Region.US, "20:00:00", "23:59:59"))
                    || (!TimeUtil.isWeekEnd(currentTime, Region.US) && isDuringTime(Region.US, "00:00:00", "04:00:00"))
                    || (TimeUtil.isSUNDAY(currentTime, Region.US) && isDuringTime(Region.US, "20:00:00", "23:59:59"));
        }
    }

    /**
     * These methods compute directly from serverTime with no weekend check, unlike the flags. The
     * HK window here, 09:00–16:10, is also wider than the one behind duringHkMarket.
     */
    public static boolean isDuringUsMarket() {
        return isDuringTime(Region.US, "09:20:00", "16:15:00");
    }

    public static boolean isDuringHkMarket() {
        return isDuringTime(Region.HK, "09:00:00", "16:10:00");
    }

    public static boolean isDuringSgMarket() {
        return isDuringTime(Region.SI, "8:30:00", "17:16:00");
    }

    public static boolean isDuringAuMarket() {
        return isDuringTime(Region.AU, "10:00:00", "16:10:00");
    }

    public static boolean isDuringCnMarket() {
        return isDuringTime(Region.CN, "09:20:00", "15:00:00");
    }

    public static boolean isDuringNzMarket() {
        return isDuringTime(Region.NZ, "10:00:00", "16:45:00");
    }

    /**
     * A null trading time means not trading; otherwise the check is delegated using serverTime.
     */
    public static boolean isTradingFutureMarket(TradingTime tradingTime) {
        if (tradingTime == null) {
            return false;
        }
        return tradingTime.isInTradingTime(serverTime);
    }

    public static boolean isInBiddingFutureMarket(TradingTime tradingTime) {
        if (tradingTime == null) {
            return false;
        }
        return tradingTime.isInBiddingTime(serverTime);
    }

    /**
     * In China time, true from 05:31 onward through the end of the day. 05:30 and 04:59 both
     * return false.
     */
    public static boolean isNeedResetDayTask() {
        DateTime dateTime = TimeUtil.getDateTime(serverTime, Region.CN);
        int hour = dateTime.hourOfDay().get();
        if (hour > 5) {
            return true;
        } else if (dateTime.hourOfDay().get() == 5) {
            int minuteOfHour = dateTime.minuteOfHour().get();
            return minuteOfHour > 30;
        }
        return false;
    }

    public static String getServerDateString() {
        return TimeUtil.toString(BaseQuoteTime.getServerTime(), "yyyy-MM-dd");
    }

    /**
     * Null, Region.NULL, UK and SI always return true. Any other region that is not US or HK falls
     * back to the CN flag.
     */
    public static boolean isDuringMarketWithOutLevel(Region type) {
        if (type == null || Region.NULL == type) {
            return true;
        } else if (type.isUs()) {
            return duringUsMarket;
        } else if (type.isHk()) {
            return duringHkMarket;
        } else if (type.isUk() || type.isSi()) {
            return true;
        } else {
            return duringCnMarket;
        }
    }

    /**
     * If digiccy quotes are enabled for the account, this is true at every hour.
     */
    public static boolean isDuringExtendedMarket() {
        return duringUsExtendedMarket || duringCnMarket || duringHkMarket || AccountKernelModel.isDigiccyQuoteEnable();
    }

    public static boolean isDuringOverNightMarket() {
        return duringOverNightMarket;
    }

    public static boolean isDuringHkPostCallAction() {
        return duringHkPostCallAction;
    }

    /**
     * Counts only the US, CN and HK flags; AU, SI, KCB and overnight are ignored.
     */
    public static boolean isDuringMarket() {
        return duringUsMarket || duringCnMarket || duringHkMarket;
    }

    public static boolean isDuringKCBMarket() {
        return duringCnKCBMarket;
    }

}
