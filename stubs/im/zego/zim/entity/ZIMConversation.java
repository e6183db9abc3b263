// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the local user's view of a conversation.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMConversationNotificationStatus;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.internal.generated.ZIMGenConversation;

public class ZIMConversation {
    public String conversationID;
    public String conversationName = "";
    public String conversationAvatarUrl = "";
    public ZIMConversationType type = ZIMConversationType.PEER;
    public ZIMConversationNotificationStatus notificationStatus = ZIMConversationNotificationStatus.NOTIFY;
    public int unreadMessageCount;
    public ZIMMessage lastMessage;
    public long orderKey;
    public boolean isPinned;
    public String draft = "";

    public static ZIMConversation fromGen(ZIMGenConversation g) {
        ZIMConversation c = new ZIMConversation();
        c.conversationID = g.conversationID;
        c.conversationName = g.conversationName;
        c.conversationAvatarUrl = g.conversationAvatarUrl;
        c.type = ZIMConversationType.getZIMConversationType(g.type);
        ZIMConversationNotificationStatus status = ZIMConversationNotificationStatus.getZIMConversationNotificationStatus(g.notificationStatus);
        c.notificationStatus = status == null ? ZIMConversationNotificationStatus.NOTIFY : status;
        c.unreadMessageCount = g.unreadMessageCount;
        c.lastMessage = g.lastMessage == null ? null : ZIMMessage.fromGen(null, g.lastMessage);
        c.orderKey = g.orderKey;
        c.isPinned = g.isPinned;
        c.draft = g.draft;
        return c;
    }
}
