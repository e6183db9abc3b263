// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a page of history: count messages older than nextMessage (null: the newest).
package im.zego.zim.entity;

public class ZIMMessageQueryConfig {
    public ZIMMessage nextMessage;
    public int count = 30;
    public boolean reverse = true;
}
