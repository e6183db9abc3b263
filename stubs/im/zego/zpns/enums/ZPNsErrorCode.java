// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): the result of a push registration.
package im.zego.zpns.enums;

public enum ZPNsErrorCode {
    SUCCESS, REGISTER_FAILS
}
