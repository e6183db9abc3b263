// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a user.
package im.zego.zim.entity;

public class ZIMUserInfo {
    public String userID;
    public String userName = "";
    public String userAvatarUrl = "";
}
