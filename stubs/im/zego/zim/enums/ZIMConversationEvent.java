// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): what happened to a conversation.
package im.zego.zim.enums;

public enum ZIMConversationEvent {
    ADDED(0),
    UPDATED(1),
    DISABLED(2),
    DELETED(3);

    private final int value;

    ZIMConversationEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The constant of the value, or null for a value this stand-in does not know. */
    public static ZIMConversationEvent getZIMConversationEvent(int value) {
        for (ZIMConversationEvent v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
