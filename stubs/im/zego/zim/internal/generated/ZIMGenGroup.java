// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a group in the joined-group list.
package im.zego.zim.internal.generated;

public class ZIMGenGroup {
    public String groupID;
    public String groupName = "";
    public String groupAvatarUrl = "";
    public int notificationStatus = 1;
}
