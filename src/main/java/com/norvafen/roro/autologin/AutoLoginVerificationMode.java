/*
 * Maps the stored string for the auto-login check mode to an enum constant and back; getValue
 * gives the stored form.
 */
package com.norvafen.roro.autologin;

import androidx.annotation.NonNull;

/**
 * 自动登录开启后的校验方式。
 */
public enum AutoLoginVerificationMode {

    NONE("none"),
    BIOMETRY("biometry");

    @NonNull
    private final String value;

    AutoLoginVerificationMode(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    @NonNull
    public static AutoLoginVerificationMode fromValue(String value) {
        // Any other string, including null, yields NONE, so unknown stored values fall back to no
        // check.
        if (BIOMETRY.value.equals(value)) {
            return BIOMETRY;
        }
        return NONE;
    }
}
