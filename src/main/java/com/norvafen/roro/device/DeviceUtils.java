/*
 * Reads the device's ANDROID_ID from secure settings through the given context's content resolver.
 */
package com.norvafen.roro.device;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
