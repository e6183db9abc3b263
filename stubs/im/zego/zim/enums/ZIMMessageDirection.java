// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): whether the local user sent or received a message.
package im.zego.zim.enums;

public enum ZIMMessageDirection {
    SEND(0),
    RECEIVE(1);

    private final int value;

    ZIMMessageDirection(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The constant of the value, or null for a value this stand-in does not know. */
    public static ZIMMessageDirection getZIMMessageDirection(int value) {
        for (ZIMMessageDirection v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
