// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the short form of a message that a reply quotes.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMMessageLiteInfo {
    public ZIMMessageType type = ZIMMessageType.UNKNOWN;

    @Override
    public String toString() {
        return "ZIMMessageLiteInfo{type=" + type + '}';
    }
}
