// Stand-in for the ZEGO connection library (im.zego.connection, not served): the result of a custom log upload.
package im.zego.connection.entity;

public class ZegoCustomLogUploadRsp {
    public int seq;
    public int errorCode;
    public String message;
}
