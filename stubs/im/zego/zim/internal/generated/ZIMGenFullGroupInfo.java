// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a group with its notice and the asking user's notification setting.
package im.zego.zim.internal.generated;

public class ZIMGenFullGroupInfo {
    public String groupID;
    public String groupName = "";
    public String groupAvatarUrl = "";
    public String groupNotice = "";
    public int notificationStatus = 1;
}
