/*
 * Forwards crash diagnostics to an ICrashlytics implementation installed through init. It records
 * exceptions, log lines, user identity fields and custom keys describing recent broadcasts, clicks
 * and resumed activities. Until init runs, most public methods return without effect, and
 * createCustomTrace falls back to an EmptyTrace. All state is static: the shared implementation
 * and a queue of recently resumed activity names.
 */
package com.quaroza.kernel.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import base.stock.tools.L;
import base.stock.tools.LimitList;
import base.stock.tools.Volatiles;
import base.stock.tools.component.ActivityUtil;
import base.stock.tools.component.AndroidUtil;

import com.quaroza.common.EmptyTrace;
import com.quaroza.common.ICrashlytics;
import com.quaroza.common.ITrace;
import com.quaroza.kernel.oauth.AccountKernelModel;

import java.util.Queue;

public class CrashlyticUtil {
    static ICrashlytics crashlyticsImpl;
    /**
     * Names of resumed activities, created with a limit argument of 5; onActivityResume
     * republishes the whole queue after each add.
     */
    private static Queue<String> visitedActivities = new LimitList<>(5);

    public static void init(ICrashlytics crashlyticsImpl){
        CrashlyticUtil.crashlyticsImpl = crashlyticsImpl;
    }

    public static void log(final Throwable t) {
        if (crashlyticsImpl == null || t == null) {
            return;
        }
        crashlyticsImpl.recordException(t);
    }

    public static void log(int priority, String message) {
        if (crashlyticsImpl == null || TextUtils.isEmpty(message)) {
            return;
        }
        crashlyticsImpl.log(priority, message);
    }

    /**
     * Sends the message at Log.INFO priority to the crash backend and also to L.code; L.code still
     * runs when no implementation is set or the message is empty.
     */
    public static void log(String message) {
        log(Log.INFO, message);
        L.code(message);
    }


    /**
     * Publishes each event under a 1-based key, so {"a","b"} sets last_broadcast_event_1=a and
     * last_broadcast_event_2=b; this method never clears keys left over from a longer earlier
     * array.
     */
    public static void onEvent(String[] broadcastEvents) {
        if (crashlyticsImpl == null || broadcastEvents == null) {
            return;
        }
        for (int i = 0; i < broadcastEvents.length; ++i) {
            String someEvent = broadcastEvents[i];
            lastEvent(i + 1, someEvent);
        }
    }

    private static void lastEvent(int index, String someEvent) {
        crashlyticsImpl.setCustomKey("last_broadcast_event_" + index, someEvent);
    }

    /**
     * Same 1-based numbering as onEvent, under last_click_N keys.
     */
    public static void onClickLog(String[] clickLogs) {
        if (crashlyticsImpl == null || clickLogs == null) {
            return;
        }
        for (int i = 0; i < clickLogs.length; ++i) {
            String clickLog = clickLogs[i];
            lastClickLog(i + 1, clickLog);
        }
    }

    private static void lastClickLog(int index, String clickLog) {
        crashlyticsImpl.setCustomKey("last_click_" + index, clickLog);
    }

    /**
     * Adds the activity name, then rewrites visit_activity_1, visit_activity_2 and so on in the
     * queue's iteration order.
     */
    public static void onActivityResume(Activity activity) {
        if (crashlyticsImpl == null || activity == null) {
            return;

        }
        visitedActivities.add(ActivityUtil.getName(activity));

        int i = 0;
        for (String visited :
                visitedActivities) {
            crashlyticsImpl.setCustomKey("visit_activity_" + (i + 1), visited);
            i++;
        }
    }

    /**
     * The uuid is sent both as the user id and as the uuid key; these keys are written only here,
     * so call again after the account or build values change.
     */
    public static void identifyUser() {
        if (crashlyticsImpl == null) return;
        String uuid = AccountKernelModel.getUuid();
        crashlyticsImpl.setUserId(uuid);
        crashlyticsImpl.setCustomKey("channel", Volatiles.getChannel());
        crashlyticsImpl.setCustomKey("version", AndroidUtil.getVersionNameShort());
        crashlyticsImpl.setCustomKey("deviceId", AndroidUtil.getDeviceId());
        crashlyticsImpl.setCustomKey("uuid", uuid);

        crashlyticsImpl.setCustomKey("edition", Volatiles.getEdition());
        crashlyticsImpl.setCustomKey("location", Volatiles.getLocation());
        crashlyticsImpl.setCustomKey("region", Volatiles.getRegion());
    }

    /**
     * Falls back to an EmptyTrace when no implementation is set or the implementation returns
     * null, so callers never receive null.
     */
    public static ITrace createCustomTrace(String traceName) {
        ITrace trace = null;
        if (crashlyticsImpl != null) {
            trace = crashlyticsImpl.createCustomTrace(traceName);
        }
        if (trace != null) {
            return trace;
        }
        return new EmptyTrace();
    }


    /**
     * Precondition: init must have been called, since crashlyticsImpl is used directly here.
     */
    public static void testIt(Context context) {
        crashlyticsImpl.testIt(context);
    }
}
