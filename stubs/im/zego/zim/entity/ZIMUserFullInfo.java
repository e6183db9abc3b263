// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a user with the data beside the name.
package im.zego.zim.entity;

public class ZIMUserFullInfo {
    public ZIMUserInfo baseInfo;
    public String userAvatarUrl = "";
    public String extendedData = "";
}
