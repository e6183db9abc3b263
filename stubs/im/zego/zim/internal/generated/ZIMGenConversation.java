// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): one user's view of a conversation (peer: the other user's id; group: the group id).
package im.zego.zim.internal.generated;

public class ZIMGenConversation {
    public String conversationID;
    public int type;
    public String conversationName = "";
    public String conversationAvatarUrl = "";
    public int unreadMessageCount;
    /** ZIMConversationNotificationStatus value: 1 notify, 2 do not disturb. */
    public int notificationStatus = 1;
    public boolean isPinned;
    public String draft = "";
    /** Order of the list: the time of the last change. */
    public long orderKey;
    public ZIMGenMessage lastMessage;
}
