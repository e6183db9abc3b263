package com.quaroza.stockdetail.ui.widget.floatwindow.permission;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * The versions of the vendor Android skins whose float-window permission page differs by version:
 * EMUI (e.g. 3.1 from "EmotionUI_3.1") and MIUI (e.g. 8 from "V8"), read from the system
 * properties. 0 / -1 when the phone does not run that skin.
 */
public class RomUtils {

    public static double getEmuiVersion() {
        String version = getSystemProperty("ro.build.version.emui");
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        // "EmotionUI_3.1" -> 3.1; only the major and the first minor number count.
        String number = version.substring(version.indexOf('_') + 1);
        String[] parts = number.split("\\.");
        try {
            return Double.parseDouble(parts.length > 1 ? parts[0] + "." + parts[1] : parts[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getMiuiVersion() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(version)) {
            return -1;
        }
        // "V8" -> 8
        try {
            return Integer.parseInt(version.substring(1));
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            return -1;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
