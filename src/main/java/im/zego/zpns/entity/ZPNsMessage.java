/*
 * A serializable value object for one push message: title, content, payload, request ID,
 * notification ID, extras, push type, source and the channel's raw message object. The nested
 * Builder collects these values through chained setters, and build() copies them into a new
 * message; the setters on the message allow changes afterwards.
 */
package im.zego.zpns.entity;

import android.os.Parcel;

import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsType;

import java.io.Serializable;

public class ZPNsMessage implements Serializable {
    private String title;
    private String content;

    /** ZPNsMessage payload */
    private String payload;

    /** ZPNsMessage requestID */
    private String requestID;

    /**
     * Stays 0 when the builder never sets it.
     */
    private int notifyId;
    private String extras;
    private ZPNsType pushType;
    private ZPNsConstants.PushSource pushSource;
    /**
     * Typed as Object so any channel's message can be carried; because it takes part in Java
     * serialization, a value that is not Serializable makes serializing the message throw
     * NotSerializableException.
     */
    private Object pushMessage;

    /**
     * Reads only title and content, in that order, from the parcel; every other field keeps its
     * default of null or 0.
     */
    protected ZPNsMessage(Parcel in) {
        title = in.readString();
        content = in.readString();
    }


    /**
     * Copies every builder field, so later changes to the builder do not affect a message already
     * built.
     */
    private ZPNsMessage(Builder builder) {
        title = builder.title;
        content = builder.content;
        pushType = builder.pushType;
        pushSource = builder.pushSource;
        pushMessage = builder.pushMessage;
        extras = builder.extras;
        notifyId = builder.notifyId;
        requestID = builder.requestID;
        payload = builder.payload;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ZPNsType getPushType() {
        return pushType;
    }

    public void setPushType(ZPNsType pushType) {
        this.pushType = pushType;
    }

    public ZPNsConstants.PushSource getPushSource() {
        return pushSource;
    }

    public void setPushSource(ZPNsConstants.PushSource pushSource) {
        this.pushSource = pushSource;
    }

    public Object getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(Object pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    /**
     * Returns a new, empty builder on each call.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Any field left unset stays null in the built message, or 0 for notifyId.
     */
    public static class Builder {
        private String title;
        private String content;
        private String payload;
        private String requestID;
        private int notifyId;

        private String extras;
        private ZPNsType pushType;
        private ZPNsConstants.PushSource pushSource;
        private Object pushMessage;

        public Builder requestID(String requestID) {
            this.requestID = requestID;
            return this;
        }

        public Builder payload(String payload) {
            this.payload = payload;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder pushType(ZPNsType pushType) {
            this.pushType = pushType;
            return this;
        }

        public Builder pushSource(ZPNsConstants.PushSource pushSource) {
            this.pushSource = pushSource;
            return this;
        }

        public Builder pushMessage(Object pushMessage) {
            this.pushMessage = pushMessage;
            return this;
        }

        public Builder extras(String extras) {
            this.extras = extras;
            return this;
        }

        public Builder notifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        /**
         * Each call makes a new message from the builder's current values, so one builder can
         * produce several messages.
         */
        public ZPNsMessage build() {
            return new ZPNsMessage(this);
        }
    }

    @Override
    public String toString() {
        // Lists every field except requestID and quotes each value, numbers included, so
        // notification ID 3 appears as notifyId='3'.
        return "{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", payload='" + payload + '\'' +
                ", notifyId='" + notifyId + '\'' +
                ", extras='" + extras + '\'' +
                ", pushType='" + pushType + '\'' +
                ", pushSource='" + pushSource + '\'' +
                ", pushMessage='" + pushMessage + '\'' +
                '}';
    }
}
