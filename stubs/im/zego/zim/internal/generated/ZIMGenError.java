// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): an error as the native layer (here: the stand-in server) reports it; code 0 is success.
package im.zego.zim.internal.generated;

public class ZIMGenError {
    public int code;
    public String message = "";

    public ZIMGenError() {
    }

    public ZIMGenError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
