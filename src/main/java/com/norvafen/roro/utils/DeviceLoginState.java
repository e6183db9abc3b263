/*
 * Keeps a persisted SPUtils flag recording that a login has happened on this device, and uses it
 * to decide whether password login is the default.
 */
package com.norvafen.roro.utils;

import com.torteren.lib_common.util.SPUtils;

public final class DeviceLoginState {

    private static final String KEY_HAS_LOGGED_IN_ON_DEVICE = "has_logged_in_on_device";

    private DeviceLoginState() {
    }

    public static boolean hasLoggedInOnDevice() {
        return SPUtils.getInstance().getBoolean(KEY_HAS_LOGGED_IN_ON_DEVICE, false);
    }

    public static void markLoggedInOnDevice() {
        // The flag is only ever set to true here; nothing in this class clears it.
        SPUtils.getInstance().put(KEY_HAS_LOGGED_IN_ON_DEVICE, true, true);
    }

    /**
     * Returns its argument unchanged, so the flag alone decides.
     */
    public static boolean shouldDefaultToPasswordLogin(boolean hasLoggedInOnDevice) {
        return hasLoggedInOnDevice;
    }
}
