// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a text message.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;
import im.zego.zim.internal.generated.ZIMGenMessage;

public class ZIMTextMessage extends ZIMMessage {
    public String message = "";

    public ZIMTextMessage() {
        type = ZIMMessageType.TEXT;
    }

    public ZIMTextMessage(String message) {
        this();
        this.message = message;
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
