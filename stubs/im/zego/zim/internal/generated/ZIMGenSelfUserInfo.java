// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the logged-in user as the server reports it.
package im.zego.zim.internal.generated;

public class ZIMGenSelfUserInfo {
    public ZIMGenFullUserInfo userFullInfo;
}
