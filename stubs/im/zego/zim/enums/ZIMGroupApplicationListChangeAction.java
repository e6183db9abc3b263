// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a status value that this stand-in never reports, so it has no constants.
package im.zego.zim.enums;

public enum ZIMGroupApplicationListChangeAction {
    ;

    private int value;

    public int value() {
        return value;
    }

    public static ZIMGroupApplicationListChangeAction getZIMGroupApplicationListChangeAction(int value) {
        for (ZIMGroupApplicationListChangeAction v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
