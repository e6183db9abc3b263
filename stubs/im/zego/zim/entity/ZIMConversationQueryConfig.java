// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a page of the conversation list: count conversations after nextConversation (null: from the top).
package im.zego.zim.entity;

public class ZIMConversationQueryConfig {
    public ZIMConversation nextConversation;
    public int count = 100;
}
