// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a user with the data beside the name and avatar.
package im.zego.zim.internal.generated;

public class ZIMGenFullUserInfo {
    public ZIMGenUserInfo baseInfo;
    public String extendedData = "";
}
