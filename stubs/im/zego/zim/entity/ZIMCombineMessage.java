// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a message that bundles others (shown by title and summary).
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageType;
import im.zego.zim.internal.generated.ZIMGenMessage;

public class ZIMCombineMessage extends ZIMMessage {
    public String title = "";
    public String summary = "";

    public ZIMCombineMessage() {
        type = ZIMMessageType.COMBINE;
    }

    @Override
    protected void readGen(ZIMGenMessage g) {
        title = g.title;
        summary = g.summary;
    }

    @Override
    protected void writeGen(ZIMGenMessage g) {
        g.title = title;
        g.summary = summary;
    }
}
