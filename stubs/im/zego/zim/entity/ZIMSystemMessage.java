// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a system notice in a conversation.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;
import im.zego.zim.internal.generated.ZIMGenMessage;

public class ZIMSystemMessage extends ZIMMessage {
    public String message = "";

    public ZIMSystemMessage() {
        type = ZIMMessageType.SYSTEM;
    }

    @Override
    protected void readGen(ZIMGenMessage g) {
        message = g.message;
    }

    @Override
    protected void writeGen(ZIMGenMessage g) {
        g.message = message;
    }
}
