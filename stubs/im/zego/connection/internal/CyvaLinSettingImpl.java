// Stand-in for the ZEGO connection library (im.zego.connection, not served): holds the app's cloud setting listener (this stand-in fetches no cloud settings).
package im.zego.connection.internal;

import im.zego.connection.callback.ICyvaLinSettingEventHandler;

public final class CyvaLinSettingImpl {
    public static ICyvaLinSettingEventHandler mCloudEventHandler;

    private CyvaLinSettingImpl() {
    }
}
