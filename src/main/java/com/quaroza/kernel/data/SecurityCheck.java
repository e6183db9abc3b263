package com.quaroza.kernel.data;

/**
 * Result of the web security check (slider / device check) a request was challenged with:
 * code 360 = passed, with the token to send with the repeated request.
 */
public class SecurityCheck {

    private int code;
    private String token;
    private String message;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
