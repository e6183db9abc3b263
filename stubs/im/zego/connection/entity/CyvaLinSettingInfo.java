// Stand-in for the ZEGO connection library (im.zego.connection, not served): a set of cloud settings as key/value JSON.
package im.zego.connection.entity;

public class CyvaLinSettingInfo {
    public String settings;
}
