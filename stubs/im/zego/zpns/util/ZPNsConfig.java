// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): which push providers the app enables (stored serialized by ZPNsManagerInternal).
package im.zego.zpns.util;

import java.io.Serializable;

public class ZPNsConfig implements Serializable {
    public boolean enableFCMPush;
    public boolean enableHWPush;
    public boolean enableMiPush;
    public boolean enableVivoPush;
    public boolean enableOppoPush;
    public boolean enableHWBadge;
    public int appType;

    public int getAppType() {
        return appType;
    }

    public boolean isEnableHWBadge() {
        return enableHWBadge;
    }

    @Override
    public String toString() {
        return "ZPNsConfig{fcm=" + enableFCMPush + ", huawei=" + enableHWPush + ", xiaomi=" + enableMiPush
                + ", vivo=" + enableVivoPush + ", oppo=" + enableOppoPush + ", appType=" + appType + '}';
    }
}
