/*
 * Decides on app entry whether a logged-in session may continue, must be verified again, or must
 * be logged out, based on time spent in the background and the stored auto-login settings.
 */
package com.norvafen.roro.autologin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 进入 App 时的自动登录/强制退出决策。
 */
public final class AutoLoginPolicy {

    private AutoLoginPolicy() {
    }

    @NonNull
    public static Decision decide(boolean loggedIn,
                                  boolean autoLoginEnabled,
                                  @Nullable AutoLoginVerificationMode verificationMode,
                                  int keepDurationMinutes,
                                  long backgroundAtMillis,
                                  long nowMillis,
                                  boolean hasAutoLoginConfig) {
        if (!loggedIn || !hasAutoLoginConfig || backgroundAtMillis <= 0L) {
            return Decision.ALLOW;
        }

        int durationMinutes = keepDurationMinutes > 0
                ? keepDurationMinutes
                : AutoLoginRepository.DEFAULT_KEEP_DURATION_MINUTES;
        long durationMillis = durationMinutes * 60L * 1000L;
        // Example: background at 1,000,000 ms, now at 1,200,000 ms, and a non-positive keep
        // duration that falls back to 5 minutes (300,000 ms); 200,000 ms have passed, which is
        // below that, so ALLOW.
        if ((nowMillis - backgroundAtMillis) < durationMillis) {
            return Decision.ALLOW;
        }

        if (!autoLoginEnabled) {
            return Decision.LOGOUT;
        }
        // Once the keep window has passed, only BIOMETRY asks for verification; NONE or null lets
        // the session continue.
        if (verificationMode == AutoLoginVerificationMode.BIOMETRY) {
            return Decision.REQUIRE_VERIFICATION;
        }
        return Decision.ALLOW;
    }

    public enum Decision {
        ALLOW,
        REQUIRE_VERIFICATION,
        LOGOUT
    }
}
