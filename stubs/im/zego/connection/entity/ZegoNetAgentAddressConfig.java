// Stand-in for the ZEGO connection library (im.zego.connection, not served): the net agent's address list.
package im.zego.connection.entity;

public class ZegoNetAgentAddressConfig {
    public String[] addresses;
}
