// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): a push provider plugin (loaded by name by ZPNsManagerInternal).
package im.zego.zpns.internal.basic;

import android.content.Context;
import android.content.Intent;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;

public abstract class PushClient {
    public abstract ZPNsConstants.PushSource getType();

    public abstract ZPNsErrorCode register(Context context);

    public abstract void unRegister(Context context);

    public abstract void setApplicationIconBadgeNumber(Context context, int badgeNumber);

    public abstract ZPNsMessage getZPNsMessage(Intent intent);
}
