// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a group with its notice and the local user's notification setting.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMGroupMessageNotificationStatus;
import im.zego.zim.internal.generated.ZIMGenFullGroupInfo;

public class ZIMGroupFullInfo {
    public ZIMGroupInfo baseInfo;
    public String groupNotice = "";
    public ZIMGroupMessageNotificationStatus notificationStatus = ZIMGroupMessageNotificationStatus.NOTIFY;

    public static ZIMGroupFullInfo fromGen(ZIMGenFullGroupInfo g) {
        ZIMGroupFullInfo info = new ZIMGroupFullInfo();
        info.baseInfo = new ZIMGroupInfo();
        info.baseInfo.groupID = g.groupID;
        info.baseInfo.groupName = g.groupName;
        info.baseInfo.groupAvatarUrl = g.groupAvatarUrl;
        info.groupNotice = g.groupNotice;
        ZIMGroupMessageNotificationStatus status = ZIMGroupMessageNotificationStatus.getZIMGroupMessageNotificationStatus(g.notificationStatus);
        info.notificationStatus = status == null ? ZIMGroupMessageNotificationStatus.NOTIFY : status;
        return info;
    }
}
