// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a message as the native layer carries
// it, and as the stand-in server stores and sends it (flat: the fields of every message type).
package im.zego.zim.internal.generated;

public class ZIMGenMessage {
    /** ZIMMessageType value. */
    public int type;
    public long messageID;
    public long localMessageID;
    public long messageSeq;
    public String senderUserID;
    public String conversationID;
    /** ZIMConversationType value. */
    public int conversationType;
    /** ZIMMessageDirection value. */
    public int direction;
    /** ZIMMessageSentStatus value. */
    public int sentStatus;
    public long timestamp;
    public String extendedData = "";
    /** Text of a text, custom, system or tips message; the revoked text of a revoke message. */
    public String message = "";
    public int subType;
    public String fileLocalPath = "";
    public String fileDownloadUrl = "";
    public String fileName = "";
    public long fileSize;
    public String thumbnailDownloadUrl = "";
    public int width;
    public int height;
    /** Seconds of an audio or video message. */
    public long duration;
    public String title = "";
    public String summary = "";
    public String operatedUserID = "";
}
