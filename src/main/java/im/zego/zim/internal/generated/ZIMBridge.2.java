package im.zego.zim.internal.generated;

import im.zego.zim.callback.ZIMConversationDraftSetCallback;
import im.zego.zim.callback.ZIMConversationMarkSetCallback;
import im.zego.zim.callback.ZIMConversationMessageReceiptReadSentCallback;
import im.zego.zim.callback.ZIMConversationNotificationStatusSetCallback;
import im.zego.zim.callback.ZIMConversationTotalUnreadMessageCountClearedCallback;
import im.zego.zim.callback.ZIMConversationUnreadMessageCountClearedCallback;
import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.callback.ZIMMediaMessageSentCallback;
import im.zego.zim.callback.ZIMMessageDeletedCallback;
import im.zego.zim.callback.ZIMMessageInsertedCallback;
import im.zego.zim.callback.ZIMMessageLocalExtendedDataUpdatedCallback;
import im.zego.zim.callback.ZIMMessageQueriedCallback;
import im.zego.zim.callback.ZIMMessageReceiptsInfoQueriedCallback;
import im.zego.zim.callback.ZIMMessageReceiptsReadSentCallback;
import im.zego.zim.callback.ZIMMessageRevokedCallback;
import im.zego.zim.callback.ZIMMessageSentCallback;
import im.zego.zim.callback.ZIMMessageSentFullCallback;
import im.zego.zim.entity.ZIMMediaMessage;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMultipleMessage;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.internal.ZIMImpl;

import java.util.ArrayList;

/*
 * Receives generated events, hops them onto the UI handler, looks up the
 * matching registered callback by sequence number, and delivers the
 * converted result.
 */
public class ZIMBridge implements ZIMGenCallbacks {

    @Override
    public void onConversationTotalUnreadMessageCountCleared(final long handle, ZIMGenError errorInfo, final int sequence) {
        // Every event is posted to the UI handler, so all callbacks run on that thread and the
        // per-instance callback maps are touched only there. The handle is resolved inside the
        // Runnable, so an instance released after posting yields null and the event is dropped
        // without touching any map.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // One-shot pattern used by every result handler: fetch the callback by
                    // sequence, invoke it if present, then remove the entry. The removal runs even
                    // when no callback was registered, but not if the callback throws, since it
                    // comes after the call.
                    ZIMConversationTotalUnreadMessageCountClearedCallback callback = instance.conversationsAllUnreadMessageCountClearedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onConversationTotalUnreadMessageCountCleared(ZIMCovert.getZimError(errorInfo));
                    }
                    instance.conversationsAllUnreadMessageCountClearedCallbacks.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onConversationUnreadMessageCountCleared(final long handle, final String conversationID, final int conversationType, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMConversationUnreadMessageCountClearedCallback callback = instance.conversationUnreadMessageCountClearedCallbacks.get(sequence);
                    if (callback != null) {
                        // The raw int is mapped to ZIMConversationType before delivery, and the
                        // conversation ID is passed through unchanged.
                        callback.onConversationUnreadMessageCountCleared(conversationID, ZIMConversationType.getZIMConversationType(conversationType),ZIMCovert.getZimError(errorInfo));
                    }
                    instance.conversationUnreadMessageCountClearedCallbacks.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageLocalExtendedDataUpdated(final long handle, ZIMGenMessage genMessage, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageLocalExtendedDataUpdatedCallback callback = instance.messageLocalExtendedDataUpdatedCallbacks.get(sequence);
                    // With no callback registered, this returns before the removal below, so
                    // nothing is cleaned up for this sequence.
                    if (null == callback) {
                        return;
                    }
                    // The message object cached under this sequence is passed to the converter and
                    // may be null. This handler reads that entry but never removes it.
                    ZIMMessage message = instance.messageObjMap.get(sequence);
                    message = (ZIMMessage) ZIMCovert.getZIMMessage(message, genMessage);
                    callback.onMessageExtendedDataUpdated(message, ZIMCovert.getZimError(errorInfo));
                    instance.messageLocalExtendedDataUpdatedCallbacks.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageReactionsChanged(final long handle, final ArrayList<ZIMGenMessageReaction> reactions) {
        // Broadcast events carry no sequence and go to the instance-wide event handler instead of
        // a one-shot callback. They are dropped silently when the instance is gone or no handler
        // is set.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance == null) {
                    return;
                }
                ZIMEventHandler eventHandler = instance.eventHandler;
                if (eventHandler == null) {
                    return;
                }
                eventHandler.onMessageReactionsChanged(instance, ZIMCovert.getZIMMessageReactionList(reactions));
            }
        });
    }

    @Override
    public void onMessageRepliedInfoChanged(final long handle, final ArrayList<ZIMGenMessage> messages) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance == null) {
                    return;
                }
                ZIMEventHandler eventHandler = instance.eventHandler;
                if (eventHandler == null) {
                    return;
                }
                eventHandler.onMessageRepliedInfoChanged(instance, ZIMCovert.getZIMMessageList(messages));
            }
        });
    }

    @Override
    public void onMessageEditedEvent(final long handle, final ArrayList<ZIMGenMessage> messageList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance == null) {
                    return;
                }
                ZIMEventHandler eventHandler = instance.eventHandler;
                if (eventHandler == null) {
                    return;
                }
                eventHandler.onMessageEdited(instance, ZIMCovert.getZIMMessageList(messageList));
            }
        });
    }

    @Override
    public void onMessageRepliedCountChanged(final long handle, final ArrayList<ZIMGenMessageRootRepliedCountInfo> infos) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance == null) {
                    return;
                }
                ZIMEventHandler eventHandler = instance.eventHandler;
                if (eventHandler == null) {
                    return;
                }
                eventHandler.onMessageRepliedCountChanged(instance, ZIMCovert.getZIMMessageRootRepliedCountInfoList(infos));
            }
        });
    }

    @Override
    public void onConversationNotificationStatusSet(final long handle, final String conversationID, final int conversationType, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMConversationNotificationStatusSetCallback callback = instance.conversationNotificationStatusSetCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onConversationNotificationStatusSet(conversationID, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZimError(errorInfo));
                    }
                    instance.conversationNotificationStatusSetCallbacks.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onConversationMessageReceiptReadSent(final long handle, final String conversationID, final int conversationType, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMConversationMessageReceiptReadSentCallback callback = instance.conversationReceiptReadCallback.get(sequence);
                    if (callback != null) {
                        callback.onConversationMessageReceiptReadSent(conversationID, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZimError(errorInfo));
                    }
                    instance.conversationReceiptReadCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onConversationDraftSet(final long handle, final String conversationID, final int conversationType, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMConversationDraftSetCallback callback = instance.conversationDraftSetCallback.get(sequence);
                    if (callback != null) {
                        callback.onConversationDraftSet(conversationID, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZimError(errorInfo));
                    }
                    instance.conversationDraftSetCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onConversationMarkSet(final long handle, final ArrayList<ZIMGenConversationBaseInfo> failedConversationInfoList, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMConversationMarkSetCallback callback = instance.conversationMarkSetCallback.get(sequence);
                    if (callback != null) {
                        // The list holds the conversations that failed, so an empty list together
                        // with a success error means every mark was applied.
                        callback.onConversationMarkSet(ZIMCovert.getConversationBaseInfoList(failedConversationInfoList), ZIMCovert.getZimError(errorInfo));
                    }
                    instance.conversationMarkSetCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageAttach(final long handle, ZIMGenMessage message, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Attach is an intermediate step: none of the three send callbacks is removed
                    // here, because the send result arrives later under the same sequence and must
                    // still find them.
                    ZIMMessageSentCallback messageCallback = instance.messageSentCallbacks.get((int) sequence);
                    ZIMMediaMessageSentCallback mediaMessageCallback = instance.mediaMessageSentCallbacks.get((int) sequence);
                    ZIMMessageSentFullCallback fullSentCallback = instance.sentFullCallbackHashMap.get((int) sequence);
                    ZIMMessage tempMessage = instance.messageObjMap.get((int) sequence);
                    // The cached object for this sequence (null on the first event) is handed to
                    // the converter along with the generated message. The result is stored only
                    // when nothing was cached, so later progress and sent events for this sequence
                    // convert against this same object.
                    ZIMMessage zimMessage = (ZIMMessage) ZIMCovert.getZIMMessage(tempMessage, message);
                    if (tempMessage == null) {
                        instance.messageObjMap.put((int) sequence, zimMessage);
                    }
                    // Unlike onMessageSent, every registered kind of send callback is told about
                    // the attach, not just the first one found.
                    if (messageCallback != null) {
                        messageCallback.onMessageAttached(zimMessage);
                    }
                    if (mediaMessageCallback != null) {
                        // The cast requires that any sequence registered in
                        // mediaMessageSentCallbacks carries a media message; any other kind would
                        // throw ClassCastException here on the UI thread.
                        mediaMessageCallback.onMessageAttached((ZIMMediaMessage) zimMessage);
                    }
                    if (fullSentCallback != null) {
                        fullSentCallback.onMessageAttached(zimMessage);
                    }
                }
            }
        });
    }

    @Override
    public void onMessageSent(final long handle, ZIMGenError errorInfo, ZIMGenMessage message, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageSentCallback sentCallBack = instance.messageSentCallbacks.get((int) sequence);
                    ZIMMediaMessageSentCallback mediaSentCallBack = instance.mediaMessageSentCallbacks.get((int) sequence);
                    ZIMMessageSentFullCallback fullSentCallback = instance.sentFullCallbackHashMap.get((int) sequence);
                    // Only the first registered callback, in the order plain, media, full, gets
                    // the result, and only that one's entry is removed. If a sequence were
                    // registered in two maps, the other entry would stay behind.
                    if (sentCallBack != null) {
                        sentCallBack.onMessageSent((ZIMMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get((int) sequence), message), ZIMCovert.getZimError(errorInfo));
                        instance.messageSentCallbacks.remove((int) sequence);
                    } else if (mediaSentCallBack != null) {
                        mediaSentCallBack.onMessageSent((ZIMMediaMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get((int) sequence), message), ZIMCovert.getZimError(errorInfo));
                        instance.mediaMessageSentCallbacks.remove((int) sequence);
                    } else if (fullSentCallback != null) {
                        fullSentCallback.onMessageSent((ZIMMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get((int) sequence), message), ZIMCovert.getZimError(errorInfo));
                        instance.sentFullCallbackHashMap.remove((int) sequence);
                    }
                    // The cached message object lives from attach until the send result. It is
                    // dropped here whether or not any callback was found.
                    instance.messageObjMap.remove((int) sequence);
                }
            }
        });
    }

    @Override
    public void onMediaUploadingProgress(final long handle, ZIMGenMessage genMediaMessage, final long currentFileSize, final long totalFileSize, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Progress can arrive many times per send, so nothing is removed here; cleanup
                    // waits for onMessageSent. Only the media and full callbacks receive progress,
                    // never the plain sent callback.
                    ZIMMediaMessageSentCallback sentCallBack = instance.mediaMessageSentCallbacks.get(sequence);
                    ZIMMessageSentFullCallback fullSentCallback = instance.sentFullCallbackHashMap.get(sequence);
                    if (sentCallBack != null) {
                        sentCallBack.onMediaUploadingProgress((ZIMMediaMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get(sequence), genMediaMessage), currentFileSize, totalFileSize);
                    } else if (fullSentCallback != null) {
                        fullSentCallback.onMediaUploadingProgress((ZIMMediaMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get(sequence), genMediaMessage), currentFileSize, totalFileSize);
                    }
                }
            }
        });
    }

    @Override
    public void onMultipleMediaUploadingProgress(final long handle, ZIMGenMessage genMultipleMessage, final long currentFileProgressSize, final long currentFileProgressTotalSize, final int currentMessageIndex, final long totalMessageProgressSize, final long totalMessageProgressTotalSize, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Only a full-sent callback can observe multi-file progress. The converted
                    // message must be a ZIMMultipleMessage for this sequence, or the cast throws.
                    ZIMMessageSentFullCallback fullSentCallback = instance.sentFullCallbackHashMap.get(sequence);
                    if (fullSentCallback != null) {
                        fullSentCallback.onMultipleMediaUploadingProgress((ZIMMultipleMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get(sequence), genMultipleMessage), currentFileProgressSize, currentFileProgressTotalSize, currentMessageIndex, totalMessageProgressSize, totalMessageProgressTotalSize);
                    }
                }
            }
        });
    }

    @Override
    public void onMessageReceiptsReadSent(final long handle, final String conversationID, final int conversationType, ArrayList<Long> errorMessageIDs, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageReceiptsReadSentCallback callback = instance.messageReceiptsReadCallback.get(sequence);
                    if (callback != null) {
                        // Failed message IDs are passed through as the same list object, without
                        // conversion.
                        callback.onMessageReceiptsReadSent(conversationID, ZIMConversationType.getZIMConversationType(conversationType), errorMessageIDs, ZIMCovert.getZimError(errorInfo));
                    }
                    instance.messageReceiptsReadCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageReceiptsInfoQueried(final long handle, ArrayList<ZIMGenMessageReceiptInfo> info, ArrayList<Long> errorMessageIDs, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageReceiptsInfoQueriedCallback callback = instance.messageReceiptsInfoQueriedCallback.get(sequence);
                    if (callback != null) {
                        // Receipt infos are converted, while the failed message IDs are passed
                        // through as received.
                        callback.onMessageReceiptsInfoQueried(ZIMCovert.getMessageReceiptInfos(info), errorMessageIDs, ZIMCovert.getZimError(errorInfo));
                    }
                    instance.messageReceiptsInfoQueriedCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageInserted(final long handle, ZIMGenMessage message, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageInsertedCallback insertedCallback = instance.messageInsertedCallback.get(sequence);
                    if (insertedCallback != null) {
                        // Unlike the send path, this builds a fresh message from the generated one
                        // and ignores messageObjMap.
                        insertedCallback.onMessageInserted(ZIMCovert.getZIMMessage(message), ZIMCovert.getZimError(errorInfo));
                    }
                    instance.messageInsertedCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageQueried(final long handle, final String conversationID, final int conversationType, final ArrayList<ZIMGenMessage> message, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    Object obj = instance.commonCallbacks.get(sequence);
                    if (null != obj) {
                        // commonCallbacks holds untyped entries, so the entry stored under this
                        // sequence must be a ZIMMessageQueriedCallback; any other type throws
                        // ClassCastException here.
                        ZIMMessageQueriedCallback queriedCallback = (ZIMMessageQueriedCallback) obj;
                        queriedCallback.onMessageQueried(conversationID, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZIMMessageList(message), ZIMCovert.getZimError(errorInfo));
                    }
                    instance.commonCallbacks.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageRevoked(final long handle, ZIMGenMessage message, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageRevokedCallback callback = instance.messageRevokedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onMessageRevoked(ZIMCovert.getZIMMessage(message), ZIMCovert.getZimError(errorInfo));
                    }
                    instance.messageRevokedCallbacks.remove(sequence);
                    // A revoke also drops any message object cached under the same sequence.
                    instance.messageObjMap.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageDeleted(final long handle, final String conversationID, final int conversationType, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageDeletedCallback callback = instance.messageDeletedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onMessageDeleted(conversationID, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZimError(errorInfo));
                    }
                    instance.messageDeletedCallbacks.remove(sequence);
                }
            }
        });
    }
}
