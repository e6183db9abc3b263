/*
 * Wraps one ZIMMessage for the message list. create picks the subclass by message type.
 * setMessage, which runs from the constructor and again on updates, stores the message, its sent
 * status and a one-line content, then lets the subclass read its own fields through
 * onProcessMessage before notifyChange refreshes every binding. summary also supplies the
 * last-message text of the conversation list. Avatar, nickname and the check flag are set
 * separately, and each setter notifies only its own property.
 */
package com.cyvalin.zimkit.components.message.model;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.cyvalin.zimkit.BR;
import com.cyvalin.zimkit.R;
import com.cyvalin.zimkit.services.ZIMKitCore;

import im.zego.zim.entity.ZIMCombineMessage;
import im.zego.zim.entity.ZIMCustomMessage;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMSystemMessage;
import im.zego.zim.entity.ZIMTextMessage;
import im.zego.zim.entity.ZIMTipsMessage;
import im.zego.zim.enums.ZIMMessageSentStatus;

/**
 * One message of a chat as the message list shows it; a text message as it is, the other kinds
 * through their subclasses.
 */
public class ZIMKitMessageModel extends BaseObservable {
    private ZIMMessage message;
    private String avatar = "";
    private String nickName = "";
    private boolean check;
    private ZIMMessageSentStatus sentStatus = ZIMMessageSentStatus.SENDING;
    protected String content = "";

    public ZIMKitMessageModel(ZIMMessage message) {
        setMessage(message);
    }

    /** The model of a message, of the kind its type names. */
    public static ZIMKitMessageModel create(ZIMMessage message) {
        // TEXT and any type not listed get the base class, whose content is the message's own text
        // from summary.
        switch (message.getType()) {
            case IMAGE: return new ImageMessageModel(message);
            case AUDIO: return new AudioMessageModel(message);
            case VIDEO: return new VideoMessageModel(message);
            case FILE: return new FileMessageModel(message);
            case COMBINE: return new CombineMessageModel(message);
            case CUSTOM: return new CustomMessageModel(message);
            case REVOKE: return new RevokeMessageModel(message);
            case SYSTEM: return new SystemMessageModel(message);
            case TIPS: return new TipsMessageModel(message);
            default: return new ZIMKitMessageModel(message);
        }
    }

    /** A one-line text of a message for the conversation list: the text, or its kind in brackets. */
    public static String summary(ZIMMessage message) {
        switch (message.getType()) {
            // Text, custom, system and tips messages return their own message string as is; the
            // other kinds return a localized label.
            case TEXT: return ((ZIMTextMessage) message).message;
            case CUSTOM: return ((ZIMCustomMessage) message).message;
            case SYSTEM: return ((ZIMSystemMessage) message).message;
            case TIPS: return ((ZIMTipsMessage) message).message;
            case IMAGE: return tag(R.string.zimkit_photo);
            case AUDIO: return tag(R.string.zimkit_voice);
            case VIDEO: return tag(R.string.zimkit_video);
            case FILE: return tag(R.string.zimkit_file);
            // The bracketed label is followed directly by the bundle's title with no space, e.g. a
            // title of Trip gives the bracketed chat-history label then Trip.
            case COMBINE: return tag(R.string.zimkit_chat_history) + ((ZIMCombineMessage) message).title;
            case REVOKE: return text(R.string.zimkit_message_revoked);
            default: return "";
        }
    }

    static String text(int resId) {
        Context context = ZIMKitCore.getInstance().context();
        // Without a context from ZIMKitCore the text is empty, so tag then returns "[]".
        return context == null ? "" : context.getString(resId);
    }

    private static String tag(int resId) {
        return "[" + text(resId) + "]";
    }

    /** Takes the message (again, e.g. once it is sent) and refreshes what the row shows. */
    public void setMessage(ZIMMessage message) {
        this.message = message;
        this.sentStatus = message.getSentStatus();
        content = summary(message);
        // The base fields are set first, then the subclass reads its fields, and notifyChange
        // comes last so bound views see both together.
        onProcessMessage(message);
        notifyChange();
    }

    /** Reads the fields of the subclass's kind of message. */
    protected void onProcessMessage(ZIMMessage message) {
    }

    public ZIMMessage getMessage() {
        return message;
    }

    @Bindable
    public ZIMMessageSentStatus getSentStatus() {
        return sentStatus;
    }

    @Bindable
    public String getContent() {
        return content;
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        // A null avatar becomes an empty string, so getAvatar never returns null.
        this.avatar = avatar == null ? "" : avatar;
        notifyPropertyChanged(BR.avatar);
    }

    @Bindable
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        // A null nickname becomes an empty string, so getNickName never returns null.
        this.nickName = nickName == null ? "" : nickName;
        notifyPropertyChanged(BR.nickName);
    }

    @Bindable
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        // Only the check property is notified, so a selection change does not rebind the rest of
        // the row.
        this.check = check;
        notifyPropertyChanged(BR.check);
    }
}
