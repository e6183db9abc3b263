// Stand-in for the ZEGO ZPNs push SDK (im.zego.zpns, not served): the push providers and the commands a provider reports.
package im.zego.zpns.enums;

public final class ZPNsConstants {
    private ZPNsConstants() {
    }

    public enum PushSource {
        ZEGO, FCM, HUAWEI, XIAOMI, VIVO, OPPO
    }

    public enum PushCmdType {
        REGISTER, UNREGISTER
    }
}
