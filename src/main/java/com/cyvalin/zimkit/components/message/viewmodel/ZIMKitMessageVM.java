/*
 * Holds the state of one chat for the page and its fragment. init fixes the conversation and
 * starts the title lookup, the first page of history and the read mark. loadHistory,
 * sendTextMessage and the event listener each add ZIMKitMessageModel entries to models, and every
 * path ends in withSenders or publish, which copies models into messages. Incoming events are
 * filtered to this conversation, and duplicates are skipped by message id.
 */
package com.cyvalin.zimkit.components.message.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyvalin.zimkit.common.enums.ZIMKitConversationType;
import com.cyvalin.zimkit.components.message.model.ZIMKitMessageModel;
import com.cyvalin.zimkit.services.ZIMKitCore;
import com.cyvalin.zimkit.services.model.ZIMKitUser;

import java.util.ArrayList;
import java.util.List;

import im.zego.zim.ZIM;
import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.callback.ZIMMessageSentCallback;
import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageQueryConfig;
import im.zego.zim.entity.ZIMMessageReceivedInfo;
import im.zego.zim.entity.ZIMTextMessage;
import im.zego.zim.entity.ZIMUserInfo;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMErrorCode;

/**
 * One chat: its messages (oldest first), loaded page by page from the history, grown by the
 * messages the user sends and those that arrive, and its title. Opening and receiving mark the
 * chat read.
 */
public class ZIMKitMessageVM extends ViewModel {
    /**
     * The page size; a page shorter than this marks the history as used up.
     */
    private static final int PAGE = 30;

    private String conversationID;
    private ZIMConversationType type = ZIMConversationType.PEER;
    private final List<ZIMKitMessageModel> models = new ArrayList<>();
    /**
     * Once set, loadHistory returns at once for the rest of this VM's life.
     */
    private boolean noMoreHistory;
    /** The list as shown, after every change. */
    public final MutableLiveData<List<ZIMKitMessageModel>> messages = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<String> title = new MutableLiveData<>("");
    /** The last failure to show (send or load), or null. */
    public final MutableLiveData<ZIMError> error = new MutableLiveData<>();

    /**
     * Registered for the VM's whole life. Before init the conversation id is null, so equals never
     * matches and no message is taken.
     */
    private final ZIMEventHandler listener = new ZIMEventHandler() {
        @Override
        public void onPeerMessageReceived(ZIM zim, ArrayList<ZIMMessage> messageList, ZIMMessageReceivedInfo info, String fromUserID) {
            if (type == ZIMConversationType.PEER && fromUserID.equals(conversationID)) received(messageList);
        }

        @Override
        public void onGroupMessageReceived(ZIM zim, ArrayList<ZIMMessage> messageList, ZIMMessageReceivedInfo info, String fromGroupID) {
            if (type == ZIMConversationType.GROUP && fromGroupID.equals(conversationID)) received(messageList);
        }
    };

    public ZIMKitMessageVM() {
        ZIMKitCore.getInstance().addEventHandler(listener);
    }

    /** Opens the chat: its title, the newest page of history, and marks it read. */
    public void init(String conversationID, ZIMKitConversationType kind, String knownTitle) {
        this.conversationID = conversationID;
        this.type = kind.toZIMType();
        // The title shows at once from the caller or the id, and is replaced only if the server
        // has a non-empty conversation name.
        title.setValue(knownTitle == null || knownTitle.isEmpty() ? conversationID : knownTitle);
        ZIM zim = ZIMKitCore.getInstance().zim();
        if (zim == null) return;
        zim.queryConversation(conversationID, type, (conversation, errorInfo) -> {
            if (errorInfo.code == ZIMErrorCode.SUCCESS && conversation != null
                    && conversation.conversationName != null && !conversation.conversationName.isEmpty()) {
                title.setValue(conversation.conversationName);
            }
        });
        loadHistory();
        markRead();
    }

    public String getConversationID() {
        return conversationID;
    }

    public ZIMConversationType getType() {
        return type;
    }

    /** The page of history before the oldest message shown (the newest page at first). */
    public void loadHistory() {
        ZIM zim = ZIMKitCore.getInstance().zim();
        if (zim == null || noMoreHistory) return;
        ZIMMessageQueryConfig config = new ZIMMessageQueryConfig();
        config.count = PAGE;
        // A null anchor asks for the newest page; otherwise the oldest message shown is the
        // anchor, so each call reaches further back.
        config.nextMessage = models.isEmpty() ? null : models.get(0).getMessage();
        zim.queryHistoryMessage(conversationID, type, config, (id, t, messageList, errorInfo) -> {
            if (errorInfo.code != ZIMErrorCode.SUCCESS) {
                error.setValue(errorInfo);
                return;
            }
            // For example, pages of 30, 30 and then 12 messages: the third sets the flag and stops
            // further loads.
            if (messageList.size() < PAGE) noMoreHistory = true;
            List<ZIMKitMessageModel> page = new ArrayList<>();
            for (ZIMMessage m : messageList) {
                if (indexOf(m) < 0) page.add(ZIMKitMessageModel.create(m));
            }
            // The new page goes before everything already shown, in the order the server returned
            // it.
            models.addAll(0, page);
            withSenders(page);
        });
    }

    /** Sends a text message; it shows at once (sending) and updates when the server answers. */
    public void sendTextMessage(String text) {
        ZIM zim = ZIMKitCore.getInstance().zim();
        if (zim == null) return;
        ZIMTextMessage message = new ZIMTextMessage(text);
        zim.sendMessage(message, conversationID, type, new ZIMMessageSentCallback() {
            // Called before the server answers, so the message appears at the end of the list
            // straight away.
            @Override
            public void onMessageAttached(ZIMMessage m) {
                ZIMKitMessageModel model = ZIMKitMessageModel.create(m);
                models.add(model);
                withSenders(java.util.Collections.singletonList(model));
            }

            @Override
            public void onMessageSent(ZIMMessage m, ZIMError errorInfo) {
                for (ZIMKitMessageModel model : models) {
                    if (model.getMessage() == m) model.setMessage(m);
                }
                // On failure the message stays in the list, and the error is published as well.
                if (errorInfo.code != ZIMErrorCode.SUCCESS) error.setValue(errorInfo);
                publish();
            }
        });
    }

    /**
     * Appends the messages not already shown, and marks the chat read because they arrive while it
     * is open.
     */
    private void received(List<ZIMMessage> list) {
        List<ZIMKitMessageModel> added = new ArrayList<>();
        for (ZIMMessage m : list) {
            if (indexOf(m) < 0) added.add(ZIMKitMessageModel.create(m));
        }
        models.addAll(added);
        withSenders(added);
        markRead();
    }

    private int indexOf(ZIMMessage m) {
        for (int i = 0; i < models.size(); i++) {
            // A message id of 0 never matches, so such messages are never treated as duplicates.
            if (models.get(i).getMessage().getMessageID() == m.getMessageID() && m.getMessageID() != 0) return i;
        }
        return -1;
    }

    /** Fills the senders' names and avatars (asking for the ones not seen yet), then shows. */
    private void withSenders(List<ZIMKitMessageModel> list) {
        List<String> ids = new ArrayList<>();
        // Ids may repeat when one user sent several messages.
        for (ZIMKitMessageModel m : list) ids.add(m.getMessage().getSenderUserID());
        ZIMKitCore core = ZIMKitCore.getInstance();
        core.loadUsers(ids, () -> {
            ZIMKitUser me = core.getLocalUser();
            for (ZIMKitMessageModel m : list) {
                String sender = m.getMessage().getSenderUserID();
                // Sent messages use the local user's own profile. Other senders come from the
                // core's cache, and fall back to the user id as the name and an empty avatar when
                // they are not cached.
                if (me != null && me.getId().equals(sender)) {
                    m.setNickName(me.getName());
                    m.setAvatar(me.getAvatarUrl());
                } else {
                    ZIMUserInfo u = core.cachedUser(sender);
                    m.setNickName(u == null ? sender : u.userName);
                    m.setAvatar(u == null ? "" : u.userAvatarUrl);
                }
            }
            publish();
        });
    }

    private void markRead() {
        ZIM zim = ZIMKitCore.getInstance().zim();
        if (zim != null) zim.clearConversationUnreadMessageCount(conversationID, type, null);
    }

    private void publish() {
        // Publishes a copy, so the list the observers hold does not change when models changes
        // later; setValue must be called on the main thread.
        messages.setValue(new ArrayList<>(models));
    }

    @Override
    protected void onCleared() {
        // Unregisters the listener added in the constructor, pairing the two over the VM's life.
        ZIMKitCore.getInstance().removeEventHandler(listener);
    }
}
