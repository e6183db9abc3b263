// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the base data of a group.
package im.zego.zim.entity;

public class ZIMGroupInfo {
    public String groupID;
    public String groupName = "";
    public String groupAvatarUrl = "";
}
