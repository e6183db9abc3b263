// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a joined group.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMGroupMessageNotificationStatus;

public class ZIMGroup {
    public ZIMGroupInfo baseInfo;
    public ZIMGroupMessageNotificationStatus notificationStatus;
}
