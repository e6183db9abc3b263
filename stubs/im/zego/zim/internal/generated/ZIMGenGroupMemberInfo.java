// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a member of a group (memberRole: 1 owner, 3 member).
package im.zego.zim.internal.generated;

public class ZIMGenGroupMemberInfo {
    public String userID;
    public String userName = "";
    public String userAvatarUrl = "";
    public String memberNickname = "";
    public int memberRole;
}
