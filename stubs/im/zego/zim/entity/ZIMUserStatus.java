// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a user's online status (the stand-in keeps none beyond the id).
package im.zego.zim.entity;

public class ZIMUserStatus {
    public String userID;
}
