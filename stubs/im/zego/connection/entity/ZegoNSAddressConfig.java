// Stand-in for the ZEGO connection library (im.zego.connection, not served): one name-server address.
package im.zego.connection.entity;

public class ZegoNSAddressConfig {
    public String address;
    public int port;
}
