// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a message whose content the app defines (subType tells kinds apart).
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;
import im.zego.zim.internal.generated.ZIMGenMessage;

public class ZIMCustomMessage extends ZIMMessage {
    public String message = "";
    public int subType;
    public String searchedContent = "";

    public ZIMCustomMessage() {
        type = ZIMMessageType.CUSTOM;
    }

    public ZIMCustomMessage(String message, int subType) {
        this();
        this.message = message;
        this.subType = subType;
    }

    @Override
    protected void readGen(ZIMGenMessage g) {
        message = g.message;
        subType = g.subType;
    }

    @Override
    protected void writeGen(ZIMGenMessage g) {
        g.message = message;
        g.subType = subType;
    }
}
