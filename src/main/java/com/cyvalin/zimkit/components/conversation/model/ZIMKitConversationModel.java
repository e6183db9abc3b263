/*
 * Turns one ZIM conversation into the values a conversation-list row binds to: display name,
 * avatar, last-message summary and time, unread count, and the pinned, do-not-disturb and
 * failed-send flags. The constructor and every later update go through setConversation, which
 * recomputes all of these from the conversation and then calls notifyChange, so every bound view
 * refreshes at once. formatTime picks a shorter date pattern the closer the timestamp is to now.
 */
package com.cyvalin.zimkit.components.conversation.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import im.zego.zim.entity.ZIMConversation;
import im.zego.zim.enums.ZIMConversationNotificationStatus;
import im.zego.zim.enums.ZIMMessageSentStatus;

/**
 * One row of the conversation list: the conversation and what the row shows of it.
 */
public class ZIMKitConversationModel extends BaseObservable {
    private ZIMConversation conversation;
    private String name = "";
    private String avatar = "";
    private String lastMsgContent = "";
    private String time = "";
    private Integer unReadCount = 0;
    private boolean pinned;
    private boolean doNotDisturb;
    private boolean showMessageFailTip;

    public ZIMKitConversationModel(ZIMConversation conversation) {
        setConversation(conversation);
    }

    /** Takes a new state of the conversation and refreshes every shown value. */
    public void setConversation(ZIMConversation conversation) {
        this.conversation = conversation;
        // A null or empty conversation name falls back to the conversation ID, so a row does not
        // show a blank name.
        name = conversation.conversationName == null || conversation.conversationName.isEmpty()
                ? conversation.conversationID : conversation.conversationName;
        avatar = conversation.conversationAvatarUrl;
        // With no last message, both the summary and the time stay empty strings; summary turns
        // non-text messages into a bracketed kind label.
        lastMsgContent = conversation.lastMessage == null ? "" : ZIMKitMessageModel.summary(conversation.lastMessage);
        time = conversation.lastMessage == null ? "" : formatTime(conversation.lastMessage.getTimestamp());
        unReadCount = conversation.unreadMessageCount;
        pinned = conversation.isPinned;
        doNotDisturb = conversation.notificationStatus == ZIMConversationNotificationStatus.DO_NOT_DISTURB;
        // The fail tip is set only when a last message exists and its sent status is FAILED.
        showMessageFailTip = conversation.lastMessage != null
                && conversation.lastMessage.getSentStatus() == ZIMMessageSentStatus.FAILED;
        // notifyChange signals that every property changed rather than naming each one, since any
        // field may differ after a new conversation state.
        notifyChange();
    }

    /** Today: hour and minute; this year: month and day; else the full date. */
    static String formatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        // The year is checked first, so a timestamp with the same day-of-year in a different year
        // still gets the full yyyy/MM/dd pattern. DAY_OF_YEAR compares calendar days, so a message
        // sent just before midnight shows as MM/dd once midnight passes.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy/MM/dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM/dd";
        } else {
            pattern = "HH:mm";
        }
        // A new SimpleDateFormat per call avoids sharing one instance, since SimpleDateFormat is
        // not thread-safe; both the Calendar and the formatter use the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    @Bindable
    public ZIMConversation getConversation() {
        return conversation;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    @Bindable
    public String getLastMsgContent() {
        return lastMsgContent;
    }

    @Bindable
    public String getTime() {
        return time;
    }

    @Bindable
    public Integer getUnReadCount() {
        return unReadCount;
    }

    @Bindable
    public boolean isPinned() {
        return pinned;
    }

    @Bindable
    public boolean isDoNotDisturb() {
        return doNotDisturb;
    }

    public boolean isShowMessageFailTip() {
        return showMessageFailTip;
    }
}
