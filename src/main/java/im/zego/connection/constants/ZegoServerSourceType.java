package im.zego.connection.constants;

/**
 * The way the server obtains an address list
 */
public enum ZegoServerSourceType {


    /**
     * The server address list is from the hardcoded configuration
     */
    HARDCODE_IP(0),

    /**
     * The address list of the server is from the local DNS resolution
     */
    LOCAL_DNS_RESOLVE(1),

    /**
     * The address list of the server is provided by the server response
     */
    SERVER_RESPOND(2),
    ;


    private int value;

    ZegoServerSourceType(int value) {
        this.value = value;
    }

    /**
     * This number is passed to the native layer by setZegoNsAddressInfo.
     */
    public int value() {
        return value;
    }

    /**
     * Maps a raw source value back to its constant. Any value outside 0..2 returns null rather
     * than throwing, so the result must be checked.
     */
    public static ZegoServerSourceType getZegoServerSourceType(int value) {
        try {
            if(ZegoServerSourceType.HARDCODE_IP.value == value) {
                return ZegoServerSourceType.HARDCODE_IP;
            }else if(ZegoServerSourceType.LOCAL_DNS_RESOLVE.value == value) {
                return ZegoServerSourceType.LOCAL_DNS_RESOLVE;
            }
            else if(ZegoServerSourceType.SERVER_RESPOND.value == value) {
                return ZegoServerSourceType.SERVER_RESPOND;
            }


            return null;
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }


}
