// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): how a batch of received messages arrived.
package im.zego.zim.entity;

public class ZIMMessageReceivedInfo {
    public boolean isOfflineMessage;
}
