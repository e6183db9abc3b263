// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a conversation that was added, updated or deleted.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMConversationEvent;

public class ZIMConversationChangeInfo {
    public ZIMConversationEvent event;
    public ZIMConversation conversation;
}
