// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the state of the link to the IM server.
package im.zego.zim.enums;

public enum ZIMConnectionState {
    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(2),
    RECONNECTING(3);

    private final int value;

    ZIMConnectionState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The constant of the value, or null for a value this stand-in does not know. */
    public static ZIMConnectionState getZIMConnectionState(int value) {
        for (ZIMConnectionState v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
