// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): how a batch of received messages arrived.
package im.zego.zim.internal.generated;

public class ZIMGenMessageReceivedInfo {
    /** True for messages that were stored while the receiver was away (caught up on login). */
    public boolean isOfflineMessage;

    public boolean getIsOfflineMessage() {
        return isOfflineMessage;
    }
}
