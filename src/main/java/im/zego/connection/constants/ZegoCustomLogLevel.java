/*
 * Maps the four custom log severities to fixed integer codes 0 to 3 and back; writeCustomLog in
 * the connection class sends value() to native code.
 */
package im.zego.connection.constants;

/**
 * Custom log level
 */
public enum ZegoCustomLogLevel {


    /**
     * Debug
     */
    DEBUG(0),

    /**
     * Info
     */
    INFO(1),

    /**
     * Warn
     */
    WARN(2),

    /**
     * Error
     */
    ERR(3),
    ;


    private int value;

    ZegoCustomLogLevel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Compares the code against each constant in turn, so for example 2 matches WARN, while any
     * code outside 0 to 3, such as -1 or 4, falls through and returns null instead of throwing.
     */
    public static ZegoCustomLogLevel getZegoCustomLogLevel(int value) {
        try {
            if(ZegoCustomLogLevel.DEBUG.value == value) {
                return ZegoCustomLogLevel.DEBUG;
            }else if(ZegoCustomLogLevel.INFO.value == value) {
                return ZegoCustomLogLevel.INFO;
            }
            else if(ZegoCustomLogLevel.WARN.value == value) {
                return ZegoCustomLogLevel.WARN;
            }
            else if(ZegoCustomLogLevel.ERR.value == value) {
                return ZegoCustomLogLevel.ERR;
            }


            return null;
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }


}
