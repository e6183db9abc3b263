/*
 * Static helpers that read device and app facts from the Android framework: the ANDROID_ID
 * setting, Build brand and model, the first locale's language tag, the package name and the
 * version code. Each call reads afresh, and nothing is cached.
 */
package com.torteren.lib_common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Language tag of the context's current locale, e.g. "zh-CN".
     */
    public static String getDeviceLanguage(Context context) {
        // get(0) is the first locale in the user's preference list; getLocales needs API 24.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toLanguageTag();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The app's versionCode, or 0 when the package is not found.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode (API 28) puts versionCodeMajor in the high 32 bits, and the cast
            // keeps only the low 32, the plain versionCode.
            return (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
