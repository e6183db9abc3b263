// Stand-in for the ZEGO connection library (im.zego.connection, not served): the listener of cloud setting results.
package im.zego.connection.callback;

import im.zego.connection.entity.CyvaLinSettingInfo;

public interface ICyvaLinSettingEventHandler {
    void onCloudSettingResult(CyvaLinSettingInfo changedInfo, CyvaLinSettingInfo allInfo);
}
