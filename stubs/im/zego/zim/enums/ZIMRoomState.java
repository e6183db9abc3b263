// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a status value that this stand-in never reports, so it has no constants.
package im.zego.zim.enums;

public enum ZIMRoomState {
    ;

    private int value;

    public int value() {
        return value;
    }

    public static ZIMRoomState getZIMRoomState(int value) {
        for (ZIMRoomState v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
