// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a user id that a request could not serve, with the reason.
package im.zego.zim.internal.generated;

public class ZIMGenErrorUserInfo {
    public String userID;
    public int reason;

    public ZIMGenErrorUserInfo() {
    }

    public ZIMGenErrorUserInfo(String userID, int reason) {
        this.userID = userID;
        this.reason = reason;
    }
}
