/*
 * Wraps one SharedPreferences file in a process-wide singleton: init builds it, getInstance hands
 * it out, and every put or remove opens a new editor, sets one value and passes it to save. The
 * getters read straight from the file, with the caller's default or the fixed fallback of the
 * one-argument form.
 */
package com.torteren.lib_common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper. BaseApplication calls init(context, "logininfo") once; every caller then
 * uses getInstance(). The put/remove overloads with isCommit write at once (commit), the others
 * write in the background (apply).
 */
public final class SPUtils {

    /**
     * volatile so that a thread calling getInstance sees the instance that init wrote on another
     * thread.
     */
    private static volatile SPUtils sInstance;

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static void init(Context context, String spName) {
        synchronized (SPUtils.class) {
            // Each call replaces the instance, so a second init with another name moves every
            // later getInstance caller to that file; getApplicationContext avoids holding an
            // Activity.
            sInstance = new SPUtils(context.getApplicationContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE));
        }
    }

    /**
     * Throws IllegalStateException if init has not run yet.
     */
    public static SPUtils getInstance() {
        // Read once into a local, so the null check and the return use the same instance.
        SPUtils instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("SPUtils.init(context, name) has not been called");
        }
        return instance;
    }

    private void save(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            // commit writes synchronously and returns success, which is dropped here; apply
            // updates memory at once and writes later, so a following get sees the value either
            // way.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean isCommit) {
        save(sp.edit().putString(key, value), isCommit);
    }

    public void put(String key, int value) {
        put(key, value, false);
    }

    public void put(String key, int value, boolean isCommit) {
        save(sp.edit().putInt(key, value), isCommit);
    }

    public void put(String key, long value) {
        put(key, value, false);
    }

    public void put(String key, long value, boolean isCommit) {
        save(sp.edit().putLong(key, value), isCommit);
    }

    public void put(String key, boolean value) {
        put(key, value, false);
    }

    public void put(String key, boolean value, boolean isCommit) {
        save(sp.edit().putBoolean(key, value), isCommit);
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * -1 when the key is absent.
     */
    public int getInt(String key) {
        // A stored -1 looks the same as a missing key; use contains when the two must be told
        // apart.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * -1 when the key is absent.
     */
    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    /**
     * false when the key is absent.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * The only remove, and it has no overload without isCommit.
     */
    public void remove(String key, boolean isCommit) {
        save(sp.edit().remove(key), isCommit);
    }
}
