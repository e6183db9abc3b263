// Stand-in for the ZEGO connection library (im.zego.connection, not served): the answer to a net agent HTTP request.
package im.zego.connection.entity;

public class ZegoNetAgentHttpContext {
    public int seq;
    public int errorCode;
    public int httpStatus;
    public String body;
}
