// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): the app's listener of push errors.
package im.zego.zpns.callback;

import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;

public interface ZPNsPushEventHandler {
    void onError(ZPNsConstants.PushSource source, ZPNsErrorCode errorCode);
}
