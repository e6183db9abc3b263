/*
 * Holds what is known about a replied-to message: its sender, ID, sequence number, send time, its
 * state and a brief copy of its content, along with a readable string form.
 */
package im.zego.zim.entity;

import im.zego.zim.enums.ZIMMessageRepliedInfoState;

/**
 * ZIM SDK 消息被回复信息
 */
public class ZIMMessageRepliedInfo {
    /** 发送者用户 ID */
    public String senderUserID;

    /** 消息 ID */
    public long messageID;

    // 消息序号
    public long messageSeq;

    // 消息发送时间
    public long sentTime;

    /**
     * 被回复消息的状态
     */
    public ZIMMessageRepliedInfoState state;

    /**
     * 被回复消息的简略信息
     **/
    public ZIMMessageLiteInfo messageInfo;

    @Override
    public String toString() {
        // Joins all six fields into one string; a null messageInfo is written as the text null.
        return "ZIMMessageRepliedInfo{" +
            "senderUserID=" + senderUserID +
            "messageID=" + messageID +
            "messageSeq=" + messageSeq +
            "sentTime=" + sentTime +
            "state=" + state +
            "messageInfo=" + (messageInfo != null? messageInfo.toString(): "null") +
            '}';
    }
}
