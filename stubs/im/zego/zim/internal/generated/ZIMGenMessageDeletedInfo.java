// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): messages deleted from a conversation.
package im.zego.zim.internal.generated;

import java.util.ArrayList;

public class ZIMGenMessageDeletedInfo {
    public String conversationID;
    public int conversationType;
    public ArrayList<ZIMGenMessage> messageList = new ArrayList<>();
}
