// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a status value that this stand-in never reports, so it has no constants.
package im.zego.zim.enums;

public enum ZIMGroupMemberEvent {
    ;

    private int value;

    public int value() {
        return value;
    }

    public static ZIMGroupMemberEvent getZIMGroupMemberEvent(int value) {
        for (ZIMGroupMemberEvent v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
