/*
 * A process-wide flag that limits the home promotion popup to once per process. A new process
 * starts unshown, and reset() allows the popup again.
 */
package com.norvafen.roro.utils;

public final class HomePromotionPopupState {

    private static boolean popupShownInCurrentProcess;

    private HomePromotionPopupState() {
    }

    /**
     * The class-level lock keeps reads and writes of the flag consistent across threads.
     */
    public static synchronized boolean shouldShowPopup() {
        return !popupShownInCurrentProcess;
    }

    public static synchronized void markPopupShown() {
        popupShownInCurrentProcess = true;
    }

    public static synchronized void reset() {
        popupShownInCurrentProcess = false;
    }
}
