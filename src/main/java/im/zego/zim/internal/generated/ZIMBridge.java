package im.zego.zim.internal.generated;

import im.zego.zim.callback.ZIMConversationDeletedCallback;
import im.zego.zim.callback.ZIMConversationListQueriedCallback;
import im.zego.zim.callback.ZIMConversationPinnedListQueriedCallback;
import im.zego.zim.callback.ZIMConversationPinnedStateUpdatedCallback;
import im.zego.zim.callback.ZIMConversationQueriedCallback;
import im.zego.zim.callback.ZIMConversationTotalUnreadMessageCountQueriedCallback;
import im.zego.zim.callback.ZIMConversationsAllDeletedCallback;
import im.zego.zim.callback.ZIMLogUploadedCallback;
import im.zego.zim.callback.ZIMLoggedInCallback;
import im.zego.zim.callback.ZIMSelfUserInfoQueriedCallback;
import im.zego.zim.callback.ZIMSubscribedUserStatusListQueriedCallback;
import im.zego.zim.callback.ZIMTokenRenewedCallback;
import im.zego.zim.callback.ZIMUserAvatarUrlUpdatedCallback;
import im.zego.zim.callback.ZIMUserCustomStatusUpdatedCallback;
import im.zego.zim.callback.ZIMUserExtendedDataUpdatedCallback;
import im.zego.zim.callback.ZIMUserNameUpdatedCallback;
import im.zego.zim.callback.ZIMUserOfflinePushRuleUpdatedCallback;
import im.zego.zim.callback.ZIMUsersInfoQueriedCallback;
import im.zego.zim.callback.ZIMUsersStatusQueriedCallback;
import im.zego.zim.callback.ZIMUsersStatusSubscribedCallback;
import im.zego.zim.callback.ZIMUsersStatusUnsubscribedCallback;
import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMSelfUserInfo;
import im.zego.zim.entity.ZIMUserOfflinePushRule;
import im.zego.zim.entity.ZIMUserStatus;
import im.zego.zim.entity.ZIMUserStatusSubscription;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.internal.ZIMImpl;

import java.util.ArrayList;

/**
 * Receives results from the native layer and forwards them, on the UI thread,
 * to the matching registered callback of a ZIMImpl instance.
 */
public class ZIMBridge implements ZIMGenCallbacks {

    /**
     * Registers this instance with ZIMGenMethod as the receiver of every native result, so
     * constructing a bridge is what makes the per-request callback maps below ever get answered.
     */
    public ZIMBridge() { ZIMGenMethod.setCallbacks(this); }

    /**
     * Result of a login request. The error is converted to the public ZIMError before the callback
     * sees it.
     */
    @Override
    public void onLoggedIn(long handle, ZIMGenError errorInfo, int sequence) {
        // The native side calls in on its own thread. Posting to the UI handler makes every user
        // callback run on the main thread, and the native call returns without waiting for it.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The instance is looked up inside the posted task, not before posting. An
                // instance that is gone by the time the task runs yields null, and the result is
                // then dropped without calling anything.
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // The sequence number pairs this result with the request that stored the
                    // callback. Each map entry is meant to be answered once.
                    ZIMLoggedInCallback callback = zim.loggedInCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onLoggedIn(ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal runs even when no callback was stored, so a stray or repeated
                    // sequence leaves nothing behind. It runs only after the callback returns, so
                    // an exception thrown by the callback skips it.
                    zim.loggedInCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Log upload result
     *
     * @param errorInfo Error information
     */
    @Override
    public void onLogUploaded(long handle, ZIMGenError errorInfo, int sequence) {
        // Same delivery pattern as login: run on the UI thread, call once, then drop the entry.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMLogUploadedCallback callback = zim.logUploadedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onLogUploaded(ZIMCovert.getZimError(errorInfo));
                    }
                    zim.logUploadedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Token renewed callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onTokenRenewed(long handle, String token, ZIMGenError errorInfo, int sequence) {
        // The parameters are captured by the anonymous Runnable, which is why they are only read
        // and never reassigned in these methods.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMTokenRenewedCallback callback = zim.tokenRenewedCallbacks.get(sequence);
                    if (callback != null) {
                        // The token string is passed through unchanged. Only the error needs
                        // converting from the generated type.
                        callback.onTokenRenewed(token, ZIMCovert.getZimError(errorInfo));
                    }
                    zim.tokenRenewedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Name updated callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onUserNameUpdated(long handle, String userName, ZIMGenError errorInfo, int sequence) {
        // Every user update result echoes back the new value with the error, so the caller can see
        // what was applied.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMUserNameUpdatedCallback callback = zim.userNameUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onUserNameUpdated(userName, ZIMCovert.getZimError(errorInfo));
                    }
                    zim.userNameUpdatedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Avatar updated callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onUserAvatarUpdated(long handle, String userAvatarUrl, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMUserAvatarUrlUpdatedCallback callback = zim.userAvatarUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onUserAvatarUrlUpdated(userAvatarUrl, ZIMCovert.getZimError(errorInfo));
                    }
                    zim.userAvatarUpdatedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * User's extended data updated callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onUserExtendedData(long handle, String extendedData, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMUserExtendedDataUpdatedCallback callback = zim.userExtendedDataUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onUserExtendedDataUpdated(extendedData, ZIMCovert.getZimError(errorInfo));
                    }
                    zim.userExtendedDataUpdatedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * User's custom status updated callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onUserCustomStatusUpdated(long handle, String customStatus, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMUserCustomStatusUpdatedCallback callback = zim.userCustomStatusUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onUserCustomStatusUpdated(customStatus, ZIMCovert.getZimError(errorInfo));
                    }
                    zim.userCustomStatusUpdatedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * User's offlinePushRuleInfo updated callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onUserOfflinePushRuleInfoUpdated(long handle, ZIMGenUserOfflinePushRule offlinePushRule, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMUserOfflinePushRuleUpdatedCallback callback = zim.userOfflinePushRuleInfoUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        // Conversion happens only when a callback exists, so results nobody waits
                        // for are never converted.
                        ZIMUserOfflinePushRule userOfflinePushRule = ZIMCovert.getZIMUserOfflinePushRule(offlinePushRule);
                        ZIMError error = ZIMCovert.getZimError(errorInfo);
                        callback.onUserOfflinePushRuleInfoUpdated(userOfflinePushRule, error);
                    }
                    zim.userOfflinePushRuleInfoUpdatedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Query the current user's information callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onSelfUserInfoQueried(long handle, ZIMGenSelfUserInfo selfUserInfo, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMSelfUserInfoQueriedCallback callback = zim.selfUserInfoQueriedCallbacks.get(sequence);
                    if (callback != null) {
                        // As with the push rule above, the native struct is converted only when
                        // someone will receive it.
                        ZIMSelfUserInfo zimSelfUserInfo = ZIMCovert.getZIMSelfUserInfo(selfUserInfo);
                        ZIMError error = ZIMCovert.getZimError(errorInfo);
                        callback.onSelfUserInfoQueried(zimSelfUserInfo, error);
                    }
                    zim.selfUserInfoQueriedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * User information callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onUsersInfoQueried(long handle, ArrayList<ZIMGenFullUserInfo> userList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // This early return behaves the same as the nested null check in the methods
                // above: no instance means no callback and no removal.
                if (zim == null)
                    return;
                ZIMUsersInfoQueriedCallback callback = zim.usersInfoQueriedCallbacks.get(sequence);
                if (callback != null) {
                    // All three arguments are converted in place. They are only built when a
                    // callback is waiting.
                    callback.onUsersInfoQueried(ZIMCovert.getFullUserInfoList(userList), ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                zim.usersInfoQueriedCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Get the list of users whose status has been subscribed callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onSubscribedUserStatusListQueried(long handle, ArrayList<ZIMGenUserStatusSubscription> userStatusSubscriptionList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim == null)
                    return;
                ZIMSubscribedUserStatusListQueriedCallback callback = zim.subscribedUserStatusListQueriedCallbackHashMap.get(sequence);
                if (callback != null) {
                    // A fresh list is built per result. An empty native list gives an empty list
                    // to the callback, not null.
                    ArrayList<ZIMUserStatusSubscription> zimArrayResult = new ArrayList<>();
                    // The loop dereferences the native list, so it must be non-null whenever a
                    // callback is registered for this sequence.
                    for (ZIMGenUserStatusSubscription subscription : userStatusSubscriptionList) {
                        zimArrayResult.add(ZIMCovert.getZIMUserStatusSubscription(subscription));
                    }
                    callback.onSubscribedUserStatusListQueried(zimArrayResult, ZIMCovert.getZimError(errorInfo));
                }

                // Removal is keyed by the same sequence used for lookup, so it clears only this
                // request's entry.
                zim.subscribedUserStatusListQueriedCallbackHashMap.remove(sequence);
            }
        });

    }

    /**
     * Query the online status of specified users callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onUsersStatusQueried(long handle, ArrayList<ZIMGenUserStatus> userStatusList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo,
            int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim == null)
                    return;
                ZIMUsersStatusQueriedCallback callback = zim.usersStatusQueriedCallbackHashMap.get(sequence);
                if (callback != null) {
                    // Each native status is converted one by one into the public type. The
                    // error-user list is converted separately by ZIMCovert.
                    ArrayList<ZIMUserStatus> zimArrayResult = new ArrayList<>();
                    // The loop needs a non-null native list whenever a callback is registered. An
                    // empty list yields an empty result.
                    for (ZIMGenUserStatus status : userStatusList) {
                        zimArrayResult.add(ZIMCovert.getZIMUserStatus(status));
                    }
                    callback.onUsersStatusQueried(zimArrayResult, ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }

                // Runs after the callback returns, so the entry for this sequence is cleared once
                // delivery is done.
                zim.usersStatusQueriedCallbackHashMap.remove(sequence);
            }
        });

    }

    /**
     * Subscribe a list of specified users callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onUsersStatusSubscribed(long handle, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim == null)
                    return;
                ZIMUsersStatusSubscribedCallback callback = zim.usersStatusSubscribedCallbackHashMap.get(sequence);
                if (callback != null) {
                    // Only the failed users and the overall error are reported. Successful
                    // subscriptions are not listed.
                    callback.onUsersStatusSubscribed(ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                zim.usersStatusSubscribedCallbackHashMap.remove(sequence);
            }
        });

    }

    /**
     * Unsubscribe a list of specified users callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onUsersStatusUnsubscribed(long handle, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim == null)
                    return;
                ZIMUsersStatusUnsubscribedCallback callback = zim.usersStatusUnsubscribedCallbackHashMap.get(sequence);
                if (callback != null) {
                    // Mirrors the subscribe result: failed users plus the overall error.
                    callback.onUsersStatusUnsubscribed(ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                zim.usersStatusUnsubscribedCallbackHashMap.remove(sequence);
            }
        });

    }

    /**
     * Query conversation list callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onConversationListQueried(long handle, ArrayList<ZIMGenConversation> conversationList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMConversationListQueriedCallback callback = zim.conversationListQueriedCallbacks.get(sequence);
                    if (callback != null) {
                        // The whole native list is converted in one call before delivery.
                        callback.onConversationListQueried(ZIMCovert.getConversationList(conversationList), ZIMCovert.getZimError(errorInfo));
                    }
                    zim.conversationListQueriedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Query a single conversation callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onConversationQueried(long handle, ZIMGenConversation conversation, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMConversationQueriedCallback callback = zim.conversationQueriedCallbacks.get(sequence);
                    if (callback != null) {
                        // A single conversation is converted only when a callback is registered.
                        callback.onConversationQueried(ZIMCovert.getConversation(conversation), ZIMCovert.getZimError(errorInfo));
                    }
                    zim.conversationQueriedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Result of a pinned-conversation list query. It follows the same post, look up, call and
     * remove pattern as the list query above.
     */
    @Override
    public void onConversationPinnedListQueried(long handle, ArrayList<ZIMGenConversation> conversationList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMConversationPinnedListQueriedCallback callback = zim.conversationPinnedListQueriedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onConversationPinnedListQueried(ZIMCovert.getConversationList(conversationList), ZIMCovert.getZimError(errorInfo));
                    }
                    zim.conversationPinnedListQueriedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Result of changing a conversation's pinned state. The ID and raw type are echoed back to the
     * caller's callback.
     */
    @Override
    public void onConversationPinnedStateUpdate(long handle, String conversationID, int type, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMConversationPinnedStateUpdatedCallback callback = zim.conversationPinnedStateUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        // The conversation type arrives as a raw int and is mapped to the enum
                        // here, just before delivery.
                        callback.onConversationPinnedStateUpdated(conversationID, ZIMConversationType.getZIMConversationType(type), ZIMCovert.getZimError(errorInfo));
                    }
                    zim.conversationPinnedStateUpdatedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Delete conversation callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onConversationDeleted(long handle, String conversationId, int conversationType, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMConversationDeletedCallback callback = zim.conversationDeletedCallbacks.get(sequence);
                    if (callback != null) {
                        // As with the pinned-state result, the int type is mapped to
                        // ZIMConversationType only when a callback is present.
                        callback.onConversationDeleted(conversationId, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZimError(errorInfo));
                    }
                    zim.conversationDeletedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Delete all conversation callback
     *
     * @param errorInfo Error information
     */
    @Override
    public void onConversationsAllDeleted(long handle, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    ZIMConversationsAllDeletedCallback callback = zim.conversationsAllDeletedCallbacks.get(sequence);
                    if (callback != null) {
                        // No data beyond the error is reported for deleting all conversations.
                        callback.onConversationsAllDeleted(ZIMCovert.getZimError(errorInfo));
                    }
                    zim.conversationsAllDeletedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * The total number of unread messages in a conversation query result
     *
     * @param errorInfo Error information
     */
    @Override
    public void onConversationTotalUnreadCountQueried(long handle, int unreadCount, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // This map is named in the singular but holds one callback per sequence, like
                    // the other maps.
                    ZIMConversationTotalUnreadMessageCountQueriedCallback callback = zim.conversationTotalUnreadMessageCountQueriedCallback.get(sequence);
                    if (callback != null) {
                        // The unread count is delivered as the int received, with no conversion.
                        callback.onConversationTotalUnreadMessageCountQueried(unreadCount, ZIMCovert.getZimError(errorInfo));
                    }
                    zim.conversationTotalUnreadMessageCountQueriedCallback.remove(sequence);
                }
            }
        });
    }


}
