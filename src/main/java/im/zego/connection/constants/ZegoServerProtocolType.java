/*
 * Names the transport protocols for net agent servers with codes TCP 0 and UDP 1, convertible in
 * both directions.
 */
package im.zego.connection.constants;

/**
 * NET agent network protocol type
 */
public enum ZegoServerProtocolType {


    /**
     * tcp network
     */
    TCP(0),

    /**
     * udp network
     */
    UDP(1),
    ;


    private int value;

    ZegoServerProtocolType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Only 0 and 1 resolve to a constant; every other code, such as 5, returns null.
     */
    public static ZegoServerProtocolType getZegoServerProtocolType(int value) {
        try {
            if(ZegoServerProtocolType.TCP.value == value) {
                return ZegoServerProtocolType.TCP;
            }else if(ZegoServerProtocolType.UDP.value == value) {
                return ZegoServerProtocolType.UDP;
            }


            return null;
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }


}
