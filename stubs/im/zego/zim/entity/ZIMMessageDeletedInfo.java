// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): messages deleted from a conversation.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMConversationType;

import java.util.ArrayList;

public class ZIMMessageDeletedInfo {
    public String conversationID;
    public ZIMConversationType conversationType;
    public ArrayList<ZIMMessage> messageList = new ArrayList<>();
}
