// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a status value that this stand-in never reports, so it has no constants.
package im.zego.zim.enums;

public enum ZIMGroupState {
    ;

    private int value;

    public int value() {
        return value;
    }

    public static ZIMGroupState getZIMGroupState(int value) {
        for (ZIMGroupState v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
