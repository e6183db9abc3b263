package com.quaroza.kernel.oauth;

/**
 * The "process" an auth server's verification mail or code is sent for (the "process" field of
 * {@link OauthApi#makeSendResetEmailParams}); {@link #getName()} is the value sent.
 */
public enum AuthProcess {
    PASSWORD_RESET("password_reset");

    private final String name;

    AuthProcess(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
