/*
 * Works out how many seconds one package was in the foreground within a time window, using the
 * system usage-event log. getAppUsedTime queries UsageStatsManager for the window and keeps only
 * that package's activity resumed and paused events. It trims that list so it starts with a
 * resume, ends with a pause and alternates between the two, then adds up each pause timestamp
 * minus the resume before it. The millisecond total is converted to seconds at the end.
 * getInstance hands out one lazily created instance, held in a static field and bound to the
 * application context.
 */
package com.torteren.lib_common.util;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.torteren.lib_common.util.klog.KLog;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Description : 应用使用时间
 */

public class AppUsageTimeUtil {
    /**
     * Created on the first getInstance call. Later calls return it and ignore their context
     * argument.
     */
    private static AppUsageTimeUtil mUseTimeDataManager;
    private final Context mContext;

    public AppUsageTimeUtil(Context context) {
        // The instance is cached in a static field, so it keeps the application context rather
        // than the caller's, which could be a short-lived activity.
        this.mContext = context.getApplicationContext();
    }

    public static AppUsageTimeUtil getInstance(Context context) {
        if (mUseTimeDataManager == null) {
            mUseTimeDataManager = new AppUsageTimeUtil(context);
        }
        return mUseTimeDataManager;
    }


    /**
     * 获取前台app事件列表
     */
    private ArrayList<UsageEvents.Event> getEventList(String packageName, long startTime, long endTime) {
        // The list is returned empty, never null, when the query yields nothing or throws. The
        // later steps then compute zero.
        ArrayList<UsageEvents.Event> eventList = new ArrayList<>();
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
            // The framework returns events in time order, and the pairing done in the cleanup and
            // sum steps relies on that order.
            UsageEvents queryEvents = usageStatsManager.queryEvents(startTime, endTime);
            if (queryEvents != null) {
                while (queryEvents.hasNextEvent()) {
                    // A new Event is needed on each pass because getNextEvent fills the object it
                    // is given, and the list keeps every object it adds.
                    UsageEvents.Event event = new UsageEvents.Event();
                    queryEvents.getNextEvent(event);
                    if (packageName.equals(event.getPackageName())) {
                        if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED
                                || event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED) {
                            eventList.add(event);
                        }
                    }
                }
            }
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
        return eventList;
    }

    /**
     * 清理无用消息事件列表
     */
    private void clearUselessEventList(ArrayList<UsageEvents.Event> eventList) {
        try {
            // Each removal steps i back so the loop re-checks the element that moved into that
            // slot. Example: [PAUSED, RESUMED, RESUMED, PAUSED, PAUSED, RESUMED] loses the leading
            // PAUSED, then the first RESUMED, then the second PAUSED, then the trailing RESUMED,
            // leaving [RESUMED, PAUSED].
            for (int i = 0; i < eventList.size(); i++) {
                if (i == 0) {
                    //区间内的第一个事件如果不是activity_resumed，则抛弃
                    if (eventList.get(i).getEventType() != UsageEvents.Event.ACTIVITY_RESUMED) {
                        eventList.remove(i);
                        i--;
                        continue;
                    }
                }

                if (i == eventList.size() - 1) {
                    //区间内的最后一个事件如果不是activity_paused，则抛弃
                    if (eventList.get(i).getEventType() != UsageEvents.Event.ACTIVITY_PAUSED) {
                        eventList.remove(i);
                        i--;
                        continue;
                    }
                }

                if (i > 0) {
                    //如果相邻两个事件的类型相同，则说明中间漏了一个事件，那么后面的可靠，前面的抛弃
                    if (eventList.get(i).getEventType() == eventList.get(i - 1).getEventType()) {
                        // Of two resumed neighbours the earlier one (index i - 1) is removed; of two
                        // paused neighbours the later one (index i), so each pause keeps its resume.
                        eventList.remove(eventList.get(i).getEventType() == UsageEvents.Event.ACTIVITY_RESUMED ? i - 1 : i);
                        i--;
                        continue;
                    }
                }
            }
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算前台使用时间
     */
    private long calculateUseTime(ArrayList<UsageEvents.Event> eventList) {
        // The && short-circuits, so at index 0, which is a resume after cleaning, the i - 1 lookup
        // is never reached.
        long totalUseTime = 0;
        try {
            for (int i = 0; i < eventList.size(); i++) {
                // Example: a resume at 1,000 ms, a pause at 61,000 ms, a resume at 100,000 ms and
                // a pause at 130,000 ms give 60,000 + 30,000 = 90,000 ms.
                if (eventList.get(i).getEventType() == UsageEvents.Event.ACTIVITY_PAUSED
                        && eventList.get(i - 1).getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                    long time = eventList.get(i).getTimeStamp() - eventList.get(i - 1).getTimeStamp();
                    totalUseTime += time;
                }
            }
        } catch (Exception e) {
            KLog.i(e.toString());
        }
        return totalUseTime;
    }

    /**
     * 获取应用使用时间 /秒
     */
    public long getAppUsedTime(String packageName, long startTime) {
        // The window ends at the current wall-clock time, so startTime must be in epoch
        // milliseconds, the unit of the event timestamps.
        long endTime = System.currentTimeMillis();
        return getAppUsedTime(packageName, startTime, endTime);
    }


    public long getAppUsedTime(String packageName, long startTime, long endTime) {
        // An empty package name, or a window that is empty or reversed, returns 0 without querying
        // the system.
        if (StrUtil.isEmpty(packageName) || startTime >= endTime) {
            return 0;
        }
        KLog.w(StrUtil.format("getAppUsedTime pkg: {}  dateRange: {} ~ {}", packageName, DateUtil.format(new Date(startTime), "yyyy-MM-dd HH:mm:ss.SSS"), DateUtil.format(new Date(endTime), "yyyy-MM-dd HH:mm:ss.SSS")));
        ArrayList<UsageEvents.Event> eventList = getEventList(packageName, startTime, endTime);
        KLog.w("before event size: " + eventList.size());
        // Cleaning must come first, because the sum only counts a pause that directly follows a
        // resume.
        clearUselessEventList(eventList);
        KLog.w("after event size: " + eventList.size());
        long totalUseTime = calculateUseTime(eventList);
        KLog.w(StrUtil.format("getAppUsedTime pkg: {}, useTime:{}", packageName, totalUseTime));
        // Integer division truncates, so 90,500 ms becomes 90 seconds.
        return totalUseTime / 1000;
    }
}
