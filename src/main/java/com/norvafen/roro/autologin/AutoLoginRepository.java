/*
 * Stores auto-login settings and the password lock state per account in the SPUtils key-value
 * store, under keys built from the current account id. Readers first run a one-time migration per
 * account, so an account that had the older global duration key gets auto-login turned on with
 * default settings. Each setter marks the account as configured. setEnabled and
 * setVerificationMode also write the default keep duration if none is stored yet.
 */
package com.norvafen.roro.autologin;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torteren.lib_common.util.SPUtils;

/**
 * 自动登录配置仓库。
 */
public final class AutoLoginRepository {

    public static final int DEFAULT_KEEP_DURATION_MINUTES = 5;

    private static final String PREFIX = "auto_login_";
    private static final String KEY_LEGACY_SELECTED_DURATION = "selectedDuration";
    /**
     * Global marker set once setKeepDurationMinutes has written the legacy key, so that value is
     * not migrated into other accounts.
     */
    private static final String KEY_LEGACY_WRITTEN_BY_SCOPED = PREFIX + "legacy_synced";

    private AutoLoginRepository() {
    }

    public static boolean hasConfig() {
        migrateLegacyConfigIfNeeded();
        return sp().getBoolean(key("has_config"), false);
    }

    public static boolean isEnabled() {
        migrateLegacyConfigIfNeeded();
        return sp().getBoolean(key("enabled"), false);
    }

    public static void setEnabled(boolean enabled) {
        sp().put(key("has_config"), true, true);
        sp().put(key("enabled"), enabled, true);
        // Turning auto-login on resets the check mode to NONE; turning it off leaves the stored
        // mode as it was.
        if (enabled) {
            setVerificationMode(AutoLoginVerificationMode.NONE);
        }
        ensureKeepDuration();
    }

    @NonNull
    public static AutoLoginVerificationMode getVerificationMode() {
        migrateLegacyConfigIfNeeded();
        String value = sp().getString(
                key("verification_mode"),
                AutoLoginVerificationMode.NONE.getValue());
        return AutoLoginVerificationMode.fromValue(value);
    }

    public static void setVerificationMode(@Nullable AutoLoginVerificationMode mode) {
        sp().put(key("has_config"), true, true);
        sp().put(key("verification_mode"),
                mode == null ? AutoLoginVerificationMode.NONE.getValue() : mode.getValue(),
                true);
        ensureKeepDuration();
    }

    public static int getKeepDurationMinutes() {
        migrateLegacyConfigIfNeeded();
        int duration = sp().getInt(key("keep_duration_minutes"), DEFAULT_KEEP_DURATION_MINUTES);
        return normalizeDuration(duration);
    }

    public static void setKeepDurationMinutes(int minutes) {
        migrateLegacyConfigIfNeeded();
        int normalizedDuration = normalizeDuration(minutes);
        sp().put(key("has_config"), true, true);
        sp().put(key("keep_duration_minutes"), normalizedDuration, true);
        sp().put(KEY_LEGACY_SELECTED_DURATION, normalizedDuration, true);
        sp().put(KEY_LEGACY_WRITTEN_BY_SCOPED, true, true);
    }

    @NonNull
    public static AutoLoginPasswordLock.State getPasswordLockState() {
        // This read does not go through migration; missing keys give a count of 0 and an expiry of
        // 0, which AutoLoginPasswordLock treats as unlocked.
        return new AutoLoginPasswordLock.State(
                sp().getInt(key("password_failure_count"), 0),
                sp().getLong(key("password_locked_until"), 0L));
    }

    public static void savePasswordLockState(@Nullable AutoLoginPasswordLock.State state) {
        AutoLoginPasswordLock.State safeState = state == null
                ? AutoLoginPasswordLock.clear()
                : state;
        sp().put(key("password_failure_count"), safeState.getFailureCount(), true);
        sp().put(key("password_locked_until"), safeState.getLockedUntilMillis(), true);
    }

    public static void clearPasswordLock() {
        savePasswordLockState(AutoLoginPasswordLock.clear());
    }

    @NonNull
    public static String currentAccountId() {
        // Takes the first of three global user-id keys that holds non-whitespace text; if none
        // does, every per-account key falls under "default".
        String value = firstNonBlank(
                sp().getString("currentLoginUserId"),
                sp().getString("userId"),
                sp().getString("loginUserId"));
        return TextUtils.isEmpty(value) ? "default" : value.trim();
    }

    private static void ensureKeepDuration() {
        // Writes only when the key is absent, so a duration the user chose is never replaced.
        if (!sp().contains(key("keep_duration_minutes"))) {
            sp().put(key("keep_duration_minutes"), DEFAULT_KEEP_DURATION_MINUTES, true);
        }
    }

    private static void migrateLegacyConfigIfNeeded() {
        if (sp().getBoolean(key("legacy_migrated"), false)) {
            return;
        }
        // The per-account flag is set before the checks below, so migration is tried once per
        // account even when there is nothing to migrate.
        sp().put(key("legacy_migrated"), true, true);
        // Migration applies only when the global duration key exists and was not written by
        // setKeepDurationMinutes; its value is not copied, and the default of 5 minutes is stored
        // instead.
        if (!sp().contains(KEY_LEGACY_SELECTED_DURATION)
                || sp().getBoolean(KEY_LEGACY_WRITTEN_BY_SCOPED, false)) {
            return;
        }

        sp().put(key("has_config"), true, true);
        sp().put(key("enabled"), true, true);
        sp().put(key("verification_mode"), AutoLoginVerificationMode.NONE.getValue(), true);
        sp().put(key("keep_duration_minutes"), DEFAULT_KEEP_DURATION_MINUTES, true);
    }

    private static int normalizeDuration(int minutes) {
        // Only 10, 15 and 30 are kept; any other value, such as 20 or 0, becomes 5.
        if (minutes == 10 || minutes == 15 || minutes == 30) {
            return minutes;
        }
        return DEFAULT_KEEP_DURATION_MINUTES;
    }

    @NonNull
    private static String key(@NonNull String suffix) {
        // Example: account id "42" and suffix "enabled" give "auto_login_42_enabled"; the account
        // id is read again on every call.
        return PREFIX + currentAccountId() + "_" + suffix;
    }

    @NonNull
    private static String firstNonBlank(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
                return value;
            }
        }
        return "";
    }

    @NonNull
    private static SPUtils sp() {
        return SPUtils.getInstance();
    }
}
