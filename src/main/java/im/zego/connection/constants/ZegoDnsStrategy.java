package im.zego.connection.constants;

/**
 * The strategy to get the ipList.
 *      Fixed value of the policy to get the IP list (0: Get by local DNS; 1: Get from Zego server)
 */
public enum ZegoDnsStrategy {


    /**
     * Get by local DNS
     */
    LOCALDNS_FIRST(0),

    /**
     * Get from Zego server
     */
    ZEGONS_FIRST(1),
    ;


    private int value;

    ZegoDnsStrategy(int value) {
        this.value = value;
    }

    /**
     * The numbers match the 0/1 codes described in the class comment.
     */
    public int value() {
        return value;
    }

    /**
     * Returns null for any value other than 0 or 1. Callers must handle null.
     */
    public static ZegoDnsStrategy getZegoDnsStrategy(int value) {
        try {
            if(ZegoDnsStrategy.LOCALDNS_FIRST.value == value) {
                return ZegoDnsStrategy.LOCALDNS_FIRST;
            }else if(ZegoDnsStrategy.ZEGONS_FIRST.value == value) {
                return ZegoDnsStrategy.ZEGONS_FIRST;
            }

            return null;
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }


}
