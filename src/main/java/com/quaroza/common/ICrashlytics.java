package com.quaroza.common;

import android.content.Context;

/**
 * The crash reporting service the host app plugs in (e.g. Firebase Crashlytics), used through
 * CrashlyticUtil.
 */
public interface ICrashlytics {

    /** Reports a caught exception. */
    void recordException(Throwable t);

    /** Adds a breadcrumb line (priority as android.util.Log) to the next report. */
    void log(int priority, String message);

    /** Attaches a key / value to the next reports. */
    void setCustomKey(String key, String value);

    void setUserId(String userId);

    /** Starts a performance trace; may return null when tracing is off. */
    ITrace createCustomTrace(String traceName);

    /** Debug: forces a test crash / report. */
    void testIt(Context context);
}
