// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): why the connection state changed.
package im.zego.zim.enums;

public enum ZIMConnectionEvent {
    SUCCESS(0),
    ACTIVE_LOGIN(1),
    LOGIN_TIMEOUT(2),
    LOGIN_INTERRUPTED(3),
    KICKED_OUT(4);

    private final int value;

    ZIMConnectionEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The constant of the value, or null for a value this stand-in does not know. */
    public static ZIMConnectionEvent getZIMConnectionEvent(int value) {
        for (ZIMConnectionEvent v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
