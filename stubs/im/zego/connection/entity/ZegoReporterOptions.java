// Stand-in for the ZEGO connection library (im.zego.connection, not served): what a reporter is created with.
package im.zego.connection.entity;

public class ZegoReporterOptions {
    public String deviceID;
    public long appID;
    public String appSignature;
    public String dbPath;
}
