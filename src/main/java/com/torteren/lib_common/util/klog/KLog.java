/*
 * Wraps android.util.Log so that messages are written only when BuildConfig.DEBUG is true. The
 * forms without a tag use DEFAULT_TAG.
 */
package com.torteren.lib_common.util.klog;

import android.util.Log;

import com.torteren.lib_common.BuildConfig;

/**
 * Log helper that writes only in debug builds. The one-argument forms use the tag "KLog".
 */
public final class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (BuildConfig.DEBUG) {
            Log.w(DEFAULT_TAG, String.valueOf(msg));
        }
    }
}
