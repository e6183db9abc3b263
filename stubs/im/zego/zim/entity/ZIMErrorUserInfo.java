// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a user id that a request could not serve.
package im.zego.zim.entity;

public class ZIMErrorUserInfo {
    public String userID;
    public int reason;
}
