// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a user as the stand-in server keeps it.
package im.zego.zim.internal.generated;

public class ZIMGenUserInfo {
    public String userID;
    public String userName = "";
    public String userAvatarUrl = "";
}
