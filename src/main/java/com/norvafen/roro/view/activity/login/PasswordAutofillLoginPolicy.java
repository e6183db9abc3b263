/*
 * Decides that an autofill commit comes before password login only when the phone number and
 * password both hold non-whitespace text, and gives the login delay: 1000 ms after a commit,
 * otherwise 0.
 */
package com.norvafen.roro.view.activity.login;

import androidx.annotation.Nullable;

final class PasswordAutofillLoginPolicy {

    static final long LOGIN_DELAY_AFTER_COMMIT_MS = 1_000L;

    private PasswordAutofillLoginPolicy() {
    }

    static boolean shouldCommitBeforePasswordLogin(@Nullable String phoneNumber, @Nullable String password) {
        return hasText(phoneNumber) && hasText(password);
    }

    static long loginDelayMillis(boolean autofillCommitted) {
        return autofillCommitted ? LOGIN_DELAY_AFTER_COMMIT_MS : 0L;
    }

    private static boolean hasText(@Nullable String value) {
        return value != null && !value.trim().isEmpty();
    }
}
