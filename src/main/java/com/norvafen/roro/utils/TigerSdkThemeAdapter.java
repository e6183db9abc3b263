/*
 * Maps the app's theme setting to a display theme index for the com.quaroza.stock SDK and pushes
 * it into that SDK's prefs. Night maps to 1, day to 2, and system follows the current
 * configuration. applyStoredTheme combines the stored setting with the current configuration,
 * writes the index, reloads the SDK theme, and returns the index for the caller.
 */
package com.norvafen.roro.utils;

import android.content.res.Resources;
import android.util.Log;

import com.quaroza.stock.BaseUIPrefs;
import com.quaroza.stock.ui.ThemeManager;

public final class TigerSdkThemeAdapter {

    private static final String TAG = "TigerSdkThemeAdapter";
    private static final int TIGER_THEME_BLUE = 1;
    private static final int TIGER_THEME_LIGHT = 2;

    private TigerSdkThemeAdapter() {
    }

    /**
     * ("system", true) gives 1. ("bogus", true) gives 2, because normalizing turns "bogus" into
     * day.
     */
    public static int resolveThemeIndex(String appThemeMode, boolean systemNightMode) {
        String mode = GeneralSettingsManager.normalizeThemeMode(appThemeMode);
        if (GeneralSettingsManager.THEME_NIGHT.equals(mode)) {
            return TIGER_THEME_BLUE;
        }
        if (GeneralSettingsManager.THEME_DAY.equals(mode)) {
            return TIGER_THEME_LIGHT;
        }
        return systemNightMode ? TIGER_THEME_BLUE : TIGER_THEME_LIGHT;
    }

    public static int resolveStoredThemeIndex(Resources resources) {
        // Null resources fall back to the light index.
        if (resources == null) {
            return TIGER_THEME_LIGHT;
        }
        return resolveThemeIndex(
                GeneralSettingsManager.getThemeMode(),
                GeneralSettingsManager.isCurrentNightMode(resources)
        );
    }

    /**
     * Combines theme and position into one id, so the same position gets a different id under each
     * theme, e.g. theme 2, position 3 gives 203. Ids stay distinct only while position is below
     * 100.
     */
    public static long fragmentItemId(int displayTheme, int position) {
        return displayTheme * 100L + position;
    }

    public static int applyStoredTheme(Resources resources) {
        int displayTheme = resolveStoredThemeIndex(resources);
        applyThemeIndex(displayTheme);
        return displayTheme;
    }

    private static void applyThemeIndex(int displayTheme) {
        try {
            // Both SDK automatic theme switches are turned off before the explicit index is
            // written.
            BaseUIPrefs.setAutoChangeSkin(false);
            BaseUIPrefs.setFollowSystemTheme(false);
            if (BaseUIPrefs.getCurrentDisplayTheme() != displayTheme) {
                // Only write the theme when it actually changes.
                BaseUIPrefs.setCurrentDisplayTheme(displayTheme);
            }
            // The theme is reloaded even when the index was unchanged.
            ThemeManager.loadTheme(false);
        } catch (Throwable throwable) {
            Log.w(TAG, "Failed to apply Tiger SDK theme", throwable);
        }
    }
}
