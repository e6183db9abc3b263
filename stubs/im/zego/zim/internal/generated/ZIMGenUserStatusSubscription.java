// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a status subscription (the stand-in server keeps none).
package im.zego.zim.internal.generated;

public class ZIMGenUserStatusSubscription {
    public ZIMGenUserStatus userStatus;
}
