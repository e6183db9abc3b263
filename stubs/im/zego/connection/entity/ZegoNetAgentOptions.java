// Stand-in for the ZEGO connection library (im.zego.connection, not served): the options the net agent starts with.
package im.zego.connection.entity;

public class ZegoNetAgentOptions {
    public long appID;
    public String userID;
}
