// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the online status of a user (the stand-in server keeps no status).
package im.zego.zim.internal.generated;

public class ZIMGenUserStatus {
    public String userID;
}
