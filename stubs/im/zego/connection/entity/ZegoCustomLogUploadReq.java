// Stand-in for the ZEGO connection library (im.zego.connection, not served): a request to upload the custom log file.
package im.zego.connection.entity;

public class ZegoCustomLogUploadReq {
    public int seq;
    public String url;
}
