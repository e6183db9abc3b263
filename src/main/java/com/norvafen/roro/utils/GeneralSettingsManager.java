/*
 * Stores two general preferences in SPUtils, theme mode and keep-screen-on, and applies them.
 * Theme strings are normalized on every read and write, mapped to an AppCompat night mode, and set
 * as the app-wide default. Keep-screen-on is applied to an activity window only while the app is
 * in the foreground. ToolbarStatusBarUtils and TigerSdkThemeAdapter reuse its night-mode helpers.
 */
package com.norvafen.roro.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

import com.torteren.lib_common.util.SPUtils;

public final class GeneralSettingsManager {

    public static final String KEY_THEME_MODE = "general_theme_mode";
    public static final String KEY_KEEP_SCREEN_ON = "general_keep_screen_on";

    public static final String THEME_SYSTEM = "system";
    public static final String THEME_NIGHT = "night";
    public static final String THEME_DAY = "day";

    private GeneralSettingsManager() {
    }

    /**
     * Anything but the three constants falls back to THEME_DAY, including null, empty and "dark".
     * Matching is case-sensitive, so "Night" also becomes "day".
     */
    public static String normalizeThemeMode(String value) {
        if (THEME_SYSTEM.equals(value) || THEME_NIGHT.equals(value) || THEME_DAY.equals(value)) {
            return value;
        }
        return THEME_DAY;
    }

    /**
     * "system" maps to MODE_NIGHT_FOLLOW_SYSTEM and "night" to MODE_NIGHT_YES. Everything else,
     * which after normalizing can only be "day", maps to MODE_NIGHT_NO.
     */
    public static int toNightMode(String themeMode) {
        String normalized = normalizeThemeMode(themeMode);
        if (THEME_SYSTEM.equals(normalized)) {
            return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        return THEME_NIGHT.equals(normalized) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
    }

    /**
     * A missing or unknown stored value is normalized, so the effective default is day.
     */
    public static String getThemeMode() {
        return normalizeThemeMode(SPUtils.getInstance().getString(KEY_THEME_MODE));
    }

    public static void setThemeMode(String themeMode) {
        SPUtils.getInstance().put(KEY_THEME_MODE, normalizeThemeMode(themeMode), true);
    }

    /**
     * Sets the process-wide AppCompat default; AppCompat recreates started activities when it
     * changes.
     */
    public static void applyStoredTheme() {
        AppCompatDelegate.setDefaultNightMode(toNightMode(getThemeMode()));
    }

    /**
     * Order matters: applyStoredTheme reads the value back from storage, so it must be saved
     * first.
     */
    public static void setThemeModeAndApply(String themeMode) {
        setThemeMode(themeMode);
        applyStoredTheme();
    }

    /**
     * Reads the live configuration, so under THEME_SYSTEM it reflects the device's current
     * setting.
     */
    public static boolean isCurrentNightMode(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * A light status bar (dark icons) is used only when requested and not in night mode.
     */
    public static boolean shouldUseLightStatusBar(boolean requestedLightStatusBar, boolean nightMode) {
        return requestedLightStatusBar && !nightMode;
    }

    public static boolean isKeepScreenOnEnabled() {
        return SPUtils.getInstance().getBoolean(KEY_KEEP_SCREEN_ON, false);
    }

    public static void setKeepScreenOnEnabled(boolean enabled) {
        SPUtils.getInstance().put(KEY_KEEP_SCREEN_ON, enabled, true);
    }

    public static boolean shouldApplyKeepScreenOn(boolean enabled, boolean appInForeground) {
        return enabled && appInForeground;
    }

    /**
     * The flag is cleared whenever the preference is off or the app is not in the foreground.
     */
    public static void applyKeepScreenOn(Activity activity, boolean appInForeground) {
        if (activity == null) {
            return;
        }
        if (shouldApplyKeepScreenOn(isKeepScreenOnEnabled(), appInForeground)) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
