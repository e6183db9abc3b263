// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a conversation that was added, updated or deleted (event: ZIMConversationEvent value).
package im.zego.zim.internal.generated;

public class ZIMGenConversationChangeInfo {
    public int event;
    public ZIMGenConversation conversation;

    public ZIMGenConversationChangeInfo() {
    }

    public ZIMGenConversationChangeInfo(int event, ZIMGenConversation conversation) {
        this.event = event;
        this.conversation = conversation;
    }
}
