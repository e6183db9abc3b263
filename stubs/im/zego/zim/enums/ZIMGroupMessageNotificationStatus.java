// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): whether a group's new messages notify.
package im.zego.zim.enums;

public enum ZIMGroupMessageNotificationStatus {
    NOTIFY(1),
    DO_NOT_DISTURB(2);

    private final int value;

    ZIMGroupMessageNotificationStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The constant of the value, or null for a value this stand-in does not know. */
    public static ZIMGroupMessageNotificationStatus getZIMGroupMessageNotificationStatus(int value) {
        for (ZIMGroupMessageNotificationStatus v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
