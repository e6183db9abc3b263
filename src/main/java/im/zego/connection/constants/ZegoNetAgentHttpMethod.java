/*
 * Pairs the two supported request methods with integer codes, POST as 0 and GET as 1, and converts
 * codes back to constants.
 */
package im.zego.connection.constants;

/**
 * Network agent request type
 */
public enum  ZegoNetAgentHttpMethod {


    /**
     * Post network request
     */
    POST(0),

    /**
     * Get network request
     */
    GET(1),
    ;


    private int value;

    ZegoNetAgentHttpMethod(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Returns null for any code other than 0 or 1, for example 2, instead of raising an error.
     */
    public static ZegoNetAgentHttpMethod getZegoNetAgentHttpMethod(int value) {
        try {
            if(ZegoNetAgentHttpMethod.POST.value == value) {
                return ZegoNetAgentHttpMethod.POST;
            }else if(ZegoNetAgentHttpMethod.GET.value == value) {
                return ZegoNetAgentHttpMethod.GET;
            }

            return null;
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }


}
