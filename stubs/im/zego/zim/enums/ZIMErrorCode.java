// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the result code of a request (the stand-in server's codes).
package im.zego.zim.enums;

public enum ZIMErrorCode {
    SUCCESS(0),
    FAILED(1),
    NOT_LOGGED_IN(2),
    NETWORK_ERROR(3),
    INVALID_PARAMETER(4),
    USER_NOT_EXIST(5),
    GROUP_NOT_EXIST(6),
    NOT_GROUP_MEMBER(7);

    private final int value;

    ZIMErrorCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The constant of the value, or null for a value this stand-in does not know. */
    public static ZIMErrorCode getZIMErrorCode(int value) {
        for (ZIMErrorCode v : values()) {
            if (v.value == value) return v;
        }
        return null;
    }
}
