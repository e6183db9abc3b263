// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a member of a group (memberRole: 1 owner, 3 member).
package im.zego.zim.entity;

import im.zego.zim.internal.generated.ZIMGenGroupMemberInfo;

public class ZIMGroupMemberInfo extends ZIMUserInfo {
    public String memberNickname = "";
    public int memberRole;
    public String memberAvatarUrl = "";

    public static ZIMGroupMemberInfo fromGen(ZIMGenGroupMemberInfo g) {
        ZIMGroupMemberInfo m = new ZIMGroupMemberInfo();
        m.userID = g.userID;
        m.userName = g.userName;
        m.userAvatarUrl = g.userAvatarUrl;
        m.memberAvatarUrl = g.userAvatarUrl;
        m.memberNickname = g.memberNickname;
        m.memberRole = g.memberRole;
        return m;
    }
}
