package com.cyvalin.zimkit.services.model;

/**
 * ZIMKit Error Toast.
 */
public class ZIMKitErrorToast {

    /**
     * Whether to display a Toast.
     */
    public Boolean isShow = true;

    /**
     * Error message.
     */
    public String message;

    /**
     * Initializes error message.
     *
     * @param defaultMessage error message.
     */
    public ZIMKitErrorToast(String defaultMessage) {
        // isShow starts true, so a toast built here is shown unless a caller clears it.
        this.message = defaultMessage;
    }
}
