/*
 * Holds constants for the notification permission request and one check that allows a request only
 * on API 33 or later, when the permission is not granted and has not been asked for before.
 */
package com.norvafen.roro.utils;

public final class NotificationPermissionRequestPolicy {

    public static final int REQUEST_CODE_POST_NOTIFICATIONS = 9999;
    public static final String KEY_NOTIFICATION_PERMISSION_REQUESTED = "notification_permission_requested";
    public static final long PROMPT_DELAY_MS = 1000L;

    /**
     * API 33 (Android 13) is where POST_NOTIFICATIONS became a runtime permission.
     */
    private static final int ANDROID_13_SDK_INT = 33;

    private NotificationPermissionRequestPolicy() {
    }

    /**
     * For example, sdkInt 32 gives false whatever the other flags are.
     */
    public static boolean shouldRequest(int sdkInt, boolean permissionGranted, boolean alreadyRequested) {
        return sdkInt >= ANDROID_13_SDK_INT && !permissionGranted && !alreadyRequested;
    }
}
