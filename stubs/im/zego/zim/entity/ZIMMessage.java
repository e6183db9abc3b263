// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): a message. The subclasses add the fields of
// their kind; fromGen and toGen carry a message to and from the native (wire) form.
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMMessageDirection;
import im.zego.zim.enums.ZIMMessageSentStatus;
import im.zego.zim.enums.ZIMMessageType;
import im.zego.zim.internal.generated.ZIMGenMessage;

public class ZIMMessage {
    protected ZIMMessageType type = ZIMMessageType.UNKNOWN;
    protected long messageID;
    protected long localMessageID;
    protected long messageSeq;
    protected String senderUserID = "";
    protected String conversationID = "";
    protected ZIMConversationType conversationType = ZIMConversationType.PEER;
    protected ZIMMessageDirection direction = ZIMMessageDirection.SEND;
    protected ZIMMessageSentStatus sentStatus = ZIMMessageSentStatus.SENDING;
    protected long timestamp;
    protected ZIMMessageRepliedInfo repliedInfo;
    public String extendedData = "";

    public ZIMMessageType getType() {
        return type;
    }

    public long getMessageID() {
        return messageID;
    }

    public long getLocalMessageID() {
        return localMessageID;
    }

    public long getMessageSeq() {
        return messageSeq;
    }

    public String getSenderUserID() {
        return senderUserID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public ZIMConversationType getConversationType() {
        return conversationType;
    }

    public ZIMMessageDirection getDirection() {
        return direction;
    }

    public ZIMMessageSentStatus getSentStatus() {
        return sentStatus;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ZIMMessageRepliedInfo getRepliedInfo() {
        return repliedInfo;
    }

    /** The subclass's own fields from the wire form. */
    protected void readGen(ZIMGenMessage g) {
    }

    /** The subclass's own fields into the wire form. */
    protected void writeGen(ZIMGenMessage g) {
    }

    /**
     * The message of the wire form: into the given object when it is of the right kind (a sent
     * message is updated in place), else into a new one of the kind the type names.
     */
    public static ZIMMessage fromGen(ZIMMessage into, ZIMGenMessage g) {
        if (g == null) return into;
        ZIMMessageType t = ZIMMessageType.getZIMMessageType(g.type);
        if (t == null) t = ZIMMessageType.UNKNOWN;
        ZIMMessage m = into != null && into.type == t ? into : create(t);
        m.type = t;
        m.messageID = g.messageID;
        m.localMessageID = g.localMessageID;
        m.messageSeq = g.messageSeq;
        m.senderUserID = g.senderUserID;
        m.conversationID = g.conversationID;
        ZIMConversationType ct = ZIMConversationType.getZIMConversationType(g.conversationType);
        m.conversationType = ct == null ? ZIMConversationType.UNKNOWN : ct;
        ZIMMessageDirection d = ZIMMessageDirection.getZIMMessageDirection(g.direction);
        m.direction = d == null ? ZIMMessageDirection.RECEIVE : d;
        ZIMMessageSentStatus s = ZIMMessageSentStatus.getZIMMessageSentStatus(g.sentStatus);
        m.sentStatus = s == null ? ZIMMessageSentStatus.FAILED : s;
        m.timestamp = g.timestamp;
        m.extendedData = g.extendedData;
        m.readGen(g);
        return m;
    }

    private static ZIMMessage create(ZIMMessageType t) {
        switch (t) {
            case TEXT: return new ZIMTextMessage();
            case IMAGE: return new ZIMImageMessage();
            case FILE: return new ZIMFileMessage();
            case AUDIO: return new ZIMAudioMessage();
            case VIDEO: return new ZIMVideoMessage();
            case SYSTEM: return new ZIMSystemMessage();
            case REVOKE: return new ZIMRevokeMessage();
            case TIPS: return new ZIMTipsMessage();
            case COMBINE: return new ZIMCombineMessage();
            case CUSTOM: return new ZIMCustomMessage();
            default: return new ZIMMessage();
        }
    }

    /** The wire form of this message, as the sender hands it on. */
    public ZIMGenMessage toGen() {
        ZIMGenMessage g = new ZIMGenMessage();
        g.type = type.value();
        g.messageID = messageID;
        g.localMessageID = localMessageID;
        g.messageSeq = messageSeq;
        g.senderUserID = senderUserID;
        g.conversationID = conversationID;
        g.conversationType = conversationType.value();
        g.direction = direction.value();
        g.sentStatus = sentStatus.value();
        g.timestamp = timestamp;
        g.extendedData = extendedData == null ? "" : extendedData;
        writeGen(g);
        return g;
    }

    /** Fills in what a message gets when it is handed to send (before the server answers). */
    public void prepareToSend(long localMessageID, String senderUserID, String conversationID, ZIMConversationType type) {
        this.localMessageID = localMessageID;
        this.senderUserID = senderUserID;
        this.conversationID = conversationID;
        this.conversationType = type;
        this.direction = ZIMMessageDirection.SEND;
        this.sentStatus = ZIMMessageSentStatus.SENDING;
        this.timestamp = System.currentTimeMillis();
    }

    /** Marks a message whose send failed. */
    public void markFailed() {
        this.sentStatus = ZIMMessageSentStatus.FAILED;
    }
}
