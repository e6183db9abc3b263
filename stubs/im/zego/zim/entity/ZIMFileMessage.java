// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a file message.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;

public class ZIMFileMessage extends ZIMMediaMessage {
    public ZIMFileMessage() {
        type = ZIMMessageType.FILE;
    }

    public ZIMFileMessage(String fileLocalPath) {
        this();
        setLocalFile(fileLocalPath);
    }
}
