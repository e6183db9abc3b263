/*
 * Lists the content formats a net agent request may carry, each tied to a fixed integer code 0 to
 * 2 that value() exposes and getZegoNetAgentContentType turns back into a constant.
 */
package im.zego.connection.constants;

/**
 * Network agent type
 */
public enum ZegoNetAgentContentType {


    /**
     * No type set
     */
    NONE(0),

    /**
     * json format
     */
    JSON(1),

    /**
     * octet-stream format
     */
    OCTET_STREAM(2),
    ;


    private int value;

    ZegoNetAgentContentType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Checks each constant in turn; 1 yields JSON, and an unknown code such as 3 yields null, so
     * callers must check the result.
     */
    public static ZegoNetAgentContentType getZegoNetAgentContentType(int value) {
        try {
            if(ZegoNetAgentContentType.NONE.value == value) {
                return ZegoNetAgentContentType.NONE;
            }else if(ZegoNetAgentContentType.JSON.value == value) {
                return ZegoNetAgentContentType.JSON;
            }
            else if(ZegoNetAgentContentType.OCTET_STREAM.value == value) {
                return ZegoNetAgentContentType.OCTET_STREAM;
            }


            return null;
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }


}
