// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a status subscription.
package im.zego.zim.entity;

public class ZIMUserStatusSubscription {
    public ZIMUserStatus userStatus;
}
