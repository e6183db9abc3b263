// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the logged-in user.
package im.zego.zim.entity;

public class ZIMSelfUserInfo {
    public ZIMUserFullInfo userFullInfo;
}
