// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): how a push message reached the app.
package im.zego.zpns.enums;

public enum ZPNsType {
    NOTIFICATION_THROUGH, NOTIFICATION_CLICK, NOTIFICATION_ARRIVED
}
