// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): what stands in the place of a revoked message.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;
import im.zego.zim.internal.generated.ZIMGenMessage;

public class ZIMRevokeMessage extends ZIMMessage {
    public String operatedUserID = "";
    public String originalTextMessageContent = "";

    public ZIMRevokeMessage() {
        type = ZIMMessageType.REVOKE;
    }

    @Override
    protected void readGen(ZIMGenMessage g) {
        operatedUserID = g.operatedUserID;
        originalTextMessageContent = g.message;
    }

    @Override
    protected void writeGen(ZIMGenMessage g) {
        g.operatedUserID = operatedUserID;
        g.message = originalTextMessageContent;
    }
}
