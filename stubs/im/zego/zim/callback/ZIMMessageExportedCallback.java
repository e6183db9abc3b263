// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): result callback of one request.
package im.zego.zim.callback;

import im.zego.zim.ZIM;
import im.zego.zim.entity.*;
import im.zego.zim.enums.*;
import im.zego.zim.internal.generated.*;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

public interface ZIMMessageExportedCallback {
    void onMessageExported(ZIMError errorInfo);

    default void onMessageExportingProgress(long handledMessageCount, long totalMessageCount) {
    }
}
