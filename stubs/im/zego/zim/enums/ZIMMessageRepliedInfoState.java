// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the state of a message that a reply quotes.
package im.zego.zim.enums;

public enum ZIMMessageRepliedInfoState {
    NORMAL(0),
    DELETED(1),
    NOT_FOUND(2);

    private final int value;

    ZIMMessageRepliedInfoState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The constant of the value, or null for a value this stand-in does not know. */
    public static ZIMMessageRepliedInfoState getZIMMessageRepliedInfoState(int value) {
        for (ZIMMessageRepliedInfoState v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
