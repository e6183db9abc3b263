// Stand-in for the ZEGO connection library (im.zego.connection, not served): the identity of the app that an address list belongs to.
package im.zego.connection.entity;

public class ZegoAppInfo {
    public long appID;
    public String userID;
}
