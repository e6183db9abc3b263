// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): what an app creates its ZIM instance with.
package im.zego.zim.entity;

public class ZIMAppConfig {
    public long appID;
    public String appSign = "";
}
