/*
 * Turns the asynchronous results and events that the generated native layer reports through
 * ZIMGenCallbacks into calls on the public callback and event-handler types, running each
 * handler's work in a task posted to ZIMImpl.uiHandler. Request results carry a handle and an int
 * sequence: the posted task resolves the handle with ZIMImpl.getInstance, looks up the callback
 * that the instance stored under that sequence in one of its maps, converts the generated ZIMGen
 * payload with ZIMCovert, invokes the callback, and for a final result removes the entry. Attach
 * and progress notifications leave entries in place for the result that follows. Events carry no
 * sequence and go to the instance's single eventHandler field. Message sending, editing, local
 * extended data and media download also share messageObjMap, keyed by the same sequence, so
 * intermediate and final notifications reuse one message object.
 */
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
import im.zego.zim.callback.ZIMCombineMessageDetailQueriedCallback;
import im.zego.zim.callback.ZIMConversationMessagesAllDeletedCallback;
import im.zego.zim.callback.ZIMConversationsSearchedCallback;
import im.zego.zim.callback.ZIMMediaDownloadedCallback;
import im.zego.zim.callback.ZIMMessageReactionAddedCallback;
import im.zego.zim.callback.ZIMMessageReactionDeletedCallback;
import im.zego.zim.callback.ZIMMessageReactionUserListQueriedCallback;
import im.zego.zim.callback.ZIMMessageRepliedListQueriedCallback;
import im.zego.zim.callback.ZIMMessagesGlobalSearchedCallback;
import im.zego.zim.callback.ZIMMessagesSearchedCallback;
import im.zego.zim.callback.ZIMRoomAttributesBatchOperatedCallback;
import im.zego.zim.callback.ZIMRoomAttributesOperatedCallback;
import im.zego.zim.callback.ZIMRoomAttributesQueriedCallback;
import im.zego.zim.callback.ZIMRoomCreatedCallback;
import im.zego.zim.callback.ZIMRoomEnteredCallback;
import im.zego.zim.callback.ZIMRoomJoinedCallback;
import im.zego.zim.callback.ZIMRoomMemberQueriedCallback;
import im.zego.zim.callback.ZIMRoomMembersAttributesOperatedCallback;
import im.zego.zim.callback.ZIMRoomMembersAttributesQueriedCallback;
import im.zego.zim.callback.ZIMRoomSwitchedCallback;
import im.zego.zim.entity.ZIMCombineMessage;
import java.util.HashMap;
import im.zego.zim.callback.ZIMGroupAliasUpdatedCallback;
import im.zego.zim.callback.ZIMGroupAttributesOperatedCallback;
import im.zego.zim.callback.ZIMGroupAttributesQueriedCallback;
import im.zego.zim.callback.ZIMGroupAvatarUrlUpdatedCallback;
import im.zego.zim.callback.ZIMGroupCreatedCallback;
import im.zego.zim.callback.ZIMGroupDismissedCallback;
import im.zego.zim.callback.ZIMGroupInfoQueriedCallback;
import im.zego.zim.callback.ZIMGroupJoinedCallback;
import im.zego.zim.callback.ZIMGroupLeftCallback;
import im.zego.zim.callback.ZIMGroupMemberKickedCallback;
import im.zego.zim.callback.ZIMGroupMemberMutedListQueriedCallback;
import im.zego.zim.callback.ZIMGroupMemberRoleUpdatedCallback;
import im.zego.zim.callback.ZIMGroupMembersMutedCallback;
import im.zego.zim.callback.ZIMGroupMutedCallback;
import im.zego.zim.callback.ZIMGroupNameUpdatedCallback;
import im.zego.zim.callback.ZIMGroupNoticeUpdatedCallback;
import im.zego.zim.callback.ZIMGroupOwnerTransferredCallback;
import im.zego.zim.callback.ZIMGroupUsersInvitedCallback;
import im.zego.zim.callback.ZIMRoomAllLeftCallback;
import im.zego.zim.callback.ZIMRoomLeftCallback;
import im.zego.zim.callback.ZIMRoomMemberAttributesListQueriedCallback;
import im.zego.zim.callback.ZIMRoomMembersQueriedCallback;
import im.zego.zim.callback.ZIMRoomOnlineMemberCountQueriedCallback;
import im.zego.zim.callback.ZIMCallAcceptanceSentCallback;
import im.zego.zim.callback.ZIMCallCancelSentCallback;
import im.zego.zim.callback.ZIMCallEndSentCallback;
import im.zego.zim.callback.ZIMCallInvitationSentCallback;
import im.zego.zim.callback.ZIMCallJoinSentCallback;
import im.zego.zim.callback.ZIMCallQuitSentCallback;
import im.zego.zim.callback.ZIMCallRejectionSentCallback;
import im.zego.zim.callback.ZIMCallingInvitationSentCallback;
import im.zego.zim.callback.ZIMFriendAddedCallback;
import im.zego.zim.callback.ZIMFriendAliasUpdatedCallback;
import im.zego.zim.callback.ZIMFriendApplicationSentCallback;
import im.zego.zim.callback.ZIMFriendAttributesUpdatedCallback;
import im.zego.zim.callback.ZIMFriendsDeletedCallback;
import im.zego.zim.callback.ZIMFriendsInfoQueriedCallback;
import im.zego.zim.callback.ZIMFriendsRelationCheckedCallback;
import im.zego.zim.callback.ZIMGroupListQueriedCallback;
import im.zego.zim.callback.ZIMGroupMemberCountQueriedCallback;
import im.zego.zim.callback.ZIMGroupMemberInfoQueriedCallback;
import im.zego.zim.callback.ZIMGroupMemberListQueriedCallback;
import im.zego.zim.callback.ZIMGroupMemberNicknameUpdatedCallback;
import im.zego.zim.callback.ZIMGroupMembersSearchedCallback;
import im.zego.zim.callback.ZIMGroupMessageReceiptMemberListQueriedCallback;
import im.zego.zim.callback.ZIMGroupsSearchedCallback;
import im.zego.zim.callback.ZIMBlacklistCheckedCallback;
import im.zego.zim.callback.ZIMBlacklistQueriedCallback;
import im.zego.zim.callback.ZIMBlacklistUsersAddedCallback;
import im.zego.zim.callback.ZIMBlacklistUsersRemovedCallback;
import im.zego.zim.callback.ZIMFileCacheClearedCallback;
import im.zego.zim.callback.ZIMFileCacheQueriedCallback;
import im.zego.zim.callback.ZIMFriendApplicationAcceptedCallback;
import im.zego.zim.callback.ZIMFriendApplicationListQueriedCallback;
import im.zego.zim.callback.ZIMFriendApplicationRejectedCallback;
import im.zego.zim.callback.ZIMFriendListQueriedCallback;
import im.zego.zim.callback.ZIMFriendsSearchedCallback;
import im.zego.zim.callback.ZIMMessageExportedCallback;
import im.zego.zim.callback.ZIMMessageImportedCallback;
import im.zego.zim.enums.ZIMBlacklistChangeAction;
import im.zego.zim.enums.ZIMConnectionEvent;
import im.zego.zim.enums.ZIMConnectionState;
import im.zego.zim.enums.ZIMFriendApplicationListChangeAction;
import im.zego.zim.enums.ZIMFriendListChangeAction;
import im.zego.zim.callback.ZIMGroupBeInviteModeUpdatedCallback;
import im.zego.zim.callback.ZIMGroupInviteModeUpdatedCallback;
import im.zego.zim.entity.ZIMMessageDeletedInfo;
import im.zego.zim.entity.ZIMMessageReceivedInfo;
import im.zego.zim.entity.ZIMRevokeMessage;
import im.zego.zim.enums.ZIMConversationSyncState;
import im.zego.zim.enums.ZIMGroupApplicationListChangeAction;
import im.zego.zim.enums.ZIMGroupBeInviteMode;
import im.zego.zim.enums.ZIMGroupEvent;
import im.zego.zim.enums.ZIMGroupInviteMode;
import im.zego.zim.enums.ZIMGroupState;
import im.zego.zim.enums.ZIMRoomEvent;
import im.zego.zim.enums.ZIMRoomState;
import im.zego.zim.callback.ZIMCallInvitationListQueriedCallback;
import im.zego.zim.callback.ZIMGroupApplicationListQueriedCallback;
import im.zego.zim.callback.ZIMGroupInviteApplicationAcceptedCallback;
import im.zego.zim.callback.ZIMGroupInviteApplicationRejectedCallback;
import im.zego.zim.callback.ZIMGroupInviteApplicationsSentCallback;
import im.zego.zim.callback.ZIMGroupJoinApplicationAcceptedCallback;
import im.zego.zim.callback.ZIMGroupJoinApplicationRejectedCallback;
import im.zego.zim.callback.ZIMGroupJoinApplicationSentCallback;
import im.zego.zim.callback.ZIMGroupJoinModeUpdatedCallback;
import im.zego.zim.enums.ZIMGroupJoinMode;
import im.zego.zim.enums.ZIMGroupMemberEvent;
import im.zego.zim.enums.ZIMGroupMemberState;

/**
 * Receives results from the native layer and forwards them, on the UI thread,
 * to the matching registered callback of a ZIMImpl instance.
 */
public class ZIMBridge implements ZIMGenCallbacks {

    /**
     * Passes this bridge to ZIMGenMethod.setCallbacks, so the generated layer has a
     * ZIMGenCallbacks object whose handlers below it can invoke; none of these handlers can run
     * for results it never delivers to this object.
     */
    public ZIMBridge() { ZIMGenMethod.setCallbacks(this); }

    /**
     * Login result. Whatever thread it arrives on, the lookup, the user callback and the map
     * removal all happen later inside one task on uiHandler's thread, so they never interleave
     * with other tasks posted to the same handler.
     */
    @Override
    public void onLoggedIn(long handle, ZIMGenError errorInfo, int sequence) {
        // The anonymous Runnable captures handle, errorInfo and sequence; Java lets it do so only
        // because these parameters are never reassigned (effectively final), which every handler
        // in this class relies on.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null instance means this handle resolves to nothing in ZIMImpl's registry; the
                // task then ends without invoking any callback and without touching any map.
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // Example: a login issued with sequence 5 stored its callback under key 5 in
                    // loggedInCallbacks; a result carrying 5 fetches exactly that callback and no
                    // other login's.
                    ZIMLoggedInCallback callback = zim.loggedInCallbacks.get(sequence);
                    if (callback != null) {
                        // ZIMCovert.getZimError turns the generated error into the public
                        // ZIMError; it is only built when a callback is present to receive it.
                        callback.onLoggedIn(ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal happens after the callback returns and also when no callback was
                    // stored, so a later result reusing sequence 5 finds no stale entry.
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
        // Same one-shot shape as the login result, but resolved against logUploadedCallbacks; the
        // callback receives only the converted error.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // The callback is looked up by the sequence the upload request was registered
                    // with; an unknown sequence yields null and skips the call.
                    ZIMLogUploadedCallback callback = zim.logUploadedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onLogUploaded(ZIMCovert.getZimError(errorInfo));
                    }
                    // Clearing the entry after delivery keeps logUploadedCallbacks from growing
                    // with one stale callback per finished upload.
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
        // The token string is forwarded exactly as received together with the converted error, so
        // the callback sees both even when the error reports a failure.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // tokenRenewedCallbacks is keyed by the renew request's sequence; a null here
                    // means nothing was registered under it, and only the removal below still
                    // runs.
                    ZIMTokenRenewedCallback callback = zim.tokenRenewedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onTokenRenewed(token, ZIMCovert.getZimError(errorInfo));
                    }
                    // Removing by sequence lets the same number be reused for a later renewal
                    // without hitting this callback again.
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
        // Delivers the user name the native side reports along with the error, resolving the
        // callback from userNameUpdatedCallbacks by sequence.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // If the instance exists but no name callback was stored under this sequence,
                    // the call is skipped and only the removal runs.
                    ZIMUserNameUpdatedCallback callback = zim.userNameUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onUserNameUpdated(userName, ZIMCovert.getZimError(errorInfo));
                    }
                    // The entry is dropped after delivery so each name-update request is answered
                    // once.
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
        // Avatar update result; note the map is userAvatarUpdatedCallbacks while the callback
        // interface method is onUserAvatarUrlUpdated, and the URL string passes through
        // unconverted.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // Lookup by sequence; a missing entry leaves the avatar URL undelivered but
                    // still reaches the removal.
                    ZIMUserAvatarUrlUpdatedCallback callback = zim.userAvatarUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onUserAvatarUrlUpdated(userAvatarUrl, ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal after the callback finishes, matching the other one-shot results in
                    // this class.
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
        // Extended-data update result; the extendedData string is forwarded as is, with only the
        // error going through ZIMCovert.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // userExtendedDataUpdatedCallbacks holds at most the one callback registered
                    // for this sequence.
                    ZIMUserExtendedDataUpdatedCallback callback = zim.userExtendedDataUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onUserExtendedDataUpdated(extendedData, ZIMCovert.getZimError(errorInfo));
                    }
                    // Clears the sequence key whether or not a callback was found.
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
        // Custom-status update result; the status string is forwarded unchanged alongside the
        // converted error.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // Resolved from userCustomStatusUpdatedCallbacks using the request's sequence.
                    ZIMUserCustomStatusUpdatedCallback callback = zim.userCustomStatusUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onUserCustomStatusUpdated(customStatus, ZIMCovert.getZimError(errorInfo));
                    }
                    // One-shot removal so later results cannot reach this callback.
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
        // Offline push rule update result; both the generated rule and the error need conversion
        // before the public callback can take them.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // The callback map is userOfflinePushRuleInfoUpdatedCallbacks; the sequence is
                    // the only link between this result and its request.
                    ZIMUserOfflinePushRuleUpdatedCallback callback = zim.userOfflinePushRuleInfoUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        // The rule is converted only inside the callback branch, so no conversion
                        // cost is paid when nobody is waiting for this sequence.
                        ZIMUserOfflinePushRule userOfflinePushRule = ZIMCovert.getZIMUserOfflinePushRule(offlinePushRule);
                        // The error is converted in the same branch and handed over as the second
                        // argument, after the rule.
                        ZIMError error = ZIMCovert.getZimError(errorInfo);
                        callback.onUserOfflinePushRuleInfoUpdated(userOfflinePushRule, error);
                    }
                    // Entry removal sits outside the callback check, so it runs even when nothing
                    // was delivered.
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
        // Self user info query result; converts the generated self info and error, then delivers
        // them to the callback stored under this sequence.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // selfUserInfoQueriedCallbacks is keyed by sequence; absence means the query
                    // result is discarded after the removal below.
                    ZIMSelfUserInfoQueriedCallback callback = zim.selfUserInfoQueriedCallbacks.get(sequence);
                    if (callback != null) {
                        // ZIMCovert.getZIMSelfUserInfo builds the public ZIMSelfUserInfo from the
                        // generated object.
                        ZIMSelfUserInfo zimSelfUserInfo = ZIMCovert.getZIMSelfUserInfo(selfUserInfo);
                        ZIMError error = ZIMCovert.getZimError(errorInfo);
                        callback.onSelfUserInfoQueried(zimSelfUserInfo, error);
                    }
                    // Removed after delivery so the query's callback is used once.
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
        // Users info query result; unlike the nested-if handlers above, this one returns early on
        // a missing instance, with the same effect of skipping both the call and the removal.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early exit: without an instance there is no map to read or clean up.
                if (zim == null)
                    return;
                // The callback is found in usersInfoQueriedCallbacks under the query's sequence.
                ZIMUsersInfoQueriedCallback callback = zim.usersInfoQueriedCallbacks.get(sequence);
                if (callback != null) {
                    // Two lists are converted separately, the found users through
                    // getFullUserInfoList and the failed users through getErrorUserInfoList, and
                    // passed in that order before the error.
                    callback.onUsersInfoQueried(ZIMCovert.getFullUserInfoList(userList), ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                // The key is dropped even when no callback was stored.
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
        // Subscribed-status list query result; the list is converted element by element here
        // instead of through a list helper in ZIMCovert.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Without a live instance for the handle the task ends, leaving
                // subscribedUserStatusListQueriedCallbackHashMap untouched.
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim == null)
                    return;
                // Lookup in subscribedUserStatusListQueriedCallbackHashMap by sequence.
                ZIMSubscribedUserStatusListQueriedCallback callback = zim.subscribedUserStatusListQueriedCallbackHashMap.get(sequence);
                if (callback != null) {
                    // A fresh list is filled in the order of userStatusSubscriptionList; an empty
                    // input gives an empty list, while the enhanced for loop needs the input to be
                    // non-null.
                    ArrayList<ZIMUserStatusSubscription> zimArrayResult = new ArrayList<>();
                    for (ZIMGenUserStatusSubscription subscription : userStatusSubscriptionList) {
                        // Each subscription goes through ZIMCovert.getZIMUserStatusSubscription;
                        // example: three generated entries become three public entries at the same
                        // positions.
                        zimArrayResult.add(ZIMCovert.getZIMUserStatusSubscription(subscription));
                    }
                    // The converted list and error are delivered together once the loop has
                    // finished.
                    callback.onSubscribedUserStatusListQueried(zimArrayResult, ZIMCovert.getZimError(errorInfo));
                }

                // Removal is outside the callback check, so a result with no waiting callback
                // still clears its key.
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
        // Users status query result; converts each generated status in a loop and the failed users
        // through getErrorUserInfoList.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null instance ends the task before any conversion happens.
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim == null)
                    return;
                // usersStatusQueriedCallbackHashMap is keyed by the query's sequence.
                ZIMUsersStatusQueriedCallback callback = zim.usersStatusQueriedCallbackHashMap.get(sequence);
                if (callback != null) {
                    // Builds the public status list in input order; userStatusList must be
                    // non-null for the loop, and an empty one yields an empty list.
                    ArrayList<ZIMUserStatus> zimArrayResult = new ArrayList<>();
                    for (ZIMGenUserStatus status : userStatusList) {
                        zimArrayResult.add(ZIMCovert.getZIMUserStatus(status));
                    }
                    // Passes statuses, failed users and error in the order the callback interface
                    // declares.
                    callback.onUsersStatusQueried(zimArrayResult, ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }

                // Removal after delivery keeps this query's callback from being reused.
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
        // Status subscription result; only the users that failed and the error are reported.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim == null)
                    return;
                // Looked up in usersStatusSubscribedCallbackHashMap by sequence.
                ZIMUsersStatusSubscribedCallback callback = zim.usersStatusSubscribedCallbackHashMap.get(sequence);
                if (callback != null) {
                    // getErrorUserInfoList converts the failed users; an empty list means none
                    // failed.
                    callback.onUsersStatusSubscribed(ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                // The sequence key is cleared regardless of whether a callback existed.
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
        // Status unsubscription result, shaped exactly like the subscription result but using its
        // own map.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim == null)
                    return;
                // usersStatusUnsubscribedCallbackHashMap holds the callback for this unsubscribe
                // request's sequence.
                ZIMUsersStatusUnsubscribedCallback callback = zim.usersStatusUnsubscribedCallbackHashMap.get(sequence);
                if (callback != null) {
                    // Failed users are converted before the callback is invoked.
                    callback.onUsersStatusUnsubscribed(ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                // One-shot removal so the same sequence cannot trigger this callback twice.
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
        // Conversation list query result; the whole list is converted with
        // ZIMCovert.getConversationList.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // conversationListQueriedCallbacks maps the query's sequence to its callback.
                    ZIMConversationListQueriedCallback callback = zim.conversationListQueriedCallbacks.get(sequence);
                    if (callback != null) {
                        // Conversion happens only when a callback is present to receive the list.
                        callback.onConversationListQueried(ZIMCovert.getConversationList(conversationList), ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal runs after delivery or when no callback was found.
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
        // Single-conversation query result; ZIMCovert.getConversation converts one generated
        // conversation.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // The callback comes from conversationQueriedCallbacks under this sequence.
                    ZIMConversationQueriedCallback callback = zim.conversationQueriedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onConversationQueried(ZIMCovert.getConversation(conversation), ZIMCovert.getZimError(errorInfo));
                    }
                    // Dropping the key after delivery ends this query's lifetime in the map.
                    zim.conversationQueriedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Pinned conversation list query result; converted with the same list helper as the full
     * conversation list, but resolved against conversationPinnedListQueriedCallbacks.
     */
    @Override
    public void onConversationPinnedListQueried(long handle, ArrayList<ZIMGenConversation> conversationList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // A missing entry here skips the delivery but not the removal below.
                    ZIMConversationPinnedListQueriedCallback callback = zim.conversationPinnedListQueriedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onConversationPinnedListQueried(ZIMCovert.getConversationList(conversationList), ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal finishes the pinned-list request.
                    zim.conversationPinnedListQueriedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Pin state update result; the int type is mapped to ZIMConversationType with
     * getZIMConversationType before being passed with the ID.
     */
    @Override
    public void onConversationPinnedStateUpdate(long handle, String conversationID, int type, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // conversationPinnedStateUpdatedCallbacks is keyed by the pin request's
                    // sequence.
                    ZIMConversationPinnedStateUpdatedCallback callback = zim.conversationPinnedStateUpdatedCallbacks.get(sequence);
                    if (callback != null) {
                        // The conversation ID is forwarded unchanged; only the type and error are
                        // converted.
                        callback.onConversationPinnedStateUpdated(conversationID, ZIMConversationType.getZIMConversationType(type), ZIMCovert.getZimError(errorInfo));
                    }
                    // The entry is removed whether or not the callback ran.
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
        // Conversation deletion result; reports back the conversation's ID and type so the caller
        // can tell which deletion finished.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // conversationDeletedCallbacks is read with the deletion's sequence.
                    ZIMConversationDeletedCallback callback = zim.conversationDeletedCallbacks.get(sequence);
                    if (callback != null) {
                        // getZIMConversationType maps the native int type onto the public enum.
                        callback.onConversationDeleted(conversationId, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal closes out this deletion request.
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
        // Delete-all-conversations result; the callback receives only the converted error.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // conversationsAllDeletedCallbacks holds the callback for this sequence.
                    ZIMConversationsAllDeletedCallback callback = zim.conversationsAllDeletedCallbacks.get(sequence);
                    if (callback != null) {
                        callback.onConversationsAllDeleted(ZIMCovert.getZimError(errorInfo));
                    }
                    // Cleared after delivery, matching the other one-shot handlers.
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
        // Total unread count query result; the int count is forwarded unchanged with the error.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if (zim != null) {
                    // The map field conversationTotalUnreadMessageCountQueriedCallback is still a
                    // sequence-keyed map despite its singular name.
                    ZIMConversationTotalUnreadMessageCountQueriedCallback callback = zim.conversationTotalUnreadMessageCountQueriedCallback.get(sequence);
                    if (callback != null) {
                        // Example: a count of 12 reaches the callback as 12 together with the
                        // converted error.
                        callback.onConversationTotalUnreadMessageCountQueried(unreadCount, ZIMCovert.getZimError(errorInfo));
                    }
                    // The key is removed after the callback returns.
                    zim.conversationTotalUnreadMessageCountQueriedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Result of clearing the total unread count; resolved against
     * conversationsAllUnreadMessageCountClearedCallbacks.
     */
    @Override
    public void onConversationTotalUnreadMessageCountCleared(final long handle, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Lookup by the clearing request's sequence.
                    ZIMConversationTotalUnreadMessageCountClearedCallback callback = instance.conversationsAllUnreadMessageCountClearedCallbacks.get(sequence);
                    if (callback != null) {
                        // Only the converted error is delivered.
                        callback.onConversationTotalUnreadMessageCountCleared(ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal after delivery.
                    instance.conversationsAllUnreadMessageCountClearedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Result of clearing one conversation's unread count; echoes the ID and mapped type back to
     * the callback.
     */
    @Override
    public void onConversationUnreadMessageCountCleared(final long handle, final String conversationID, final int conversationType, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // conversationUnreadMessageCountClearedCallbacks is keyed by the request's
                    // sequence.
                    ZIMConversationUnreadMessageCountClearedCallback callback = instance.conversationUnreadMessageCountClearedCallbacks.get(sequence);
                    if (callback != null) {
                        // The int type is mapped through getZIMConversationType before delivery.
                        callback.onConversationUnreadMessageCountCleared(conversationID, ZIMConversationType.getZIMConversationType(conversationType),ZIMCovert.getZimError(errorInfo));
                    }
                    // Entry removal follows regardless of whether a callback was present.
                    instance.conversationUnreadMessageCountClearedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Local extended data update result; it reuses the message object stored under the same
     * sequence in messageObjMap so the caller gets that object back, updated from genMessage.
     */
    @Override
    public void onMessageLocalExtendedDataUpdated(final long handle, ZIMGenMessage genMessage, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // The callback is looked up first because without one the method returns
                    // without reading messageObjMap.
                    ZIMMessageLocalExtendedDataUpdatedCallback callback = instance.messageLocalExtendedDataUpdatedCallbacks.get(sequence);
                    // On a missing callback the task ends here, so neither
                    // messageLocalExtendedDataUpdatedCallbacks nor messageObjMap is modified for
                    // this sequence.
                    if (null == callback) {
                        return;
                    }
                    // The stored message object under this sequence is the one the update request
                    // registered; the generated data is merged into it in the next step.
                    ZIMMessage message = instance.messageObjMap.get(sequence);
                    // ZIMCovert.getZIMMessage takes the stored object and the generated message,
                    // and its result is cast to ZIMMessage for the callback.
                    message = (ZIMMessage) ZIMCovert.getZIMMessage(message, genMessage);
                    // The callback receives the merged message and the converted error.
                    callback.onMessageExtendedDataUpdated(message, ZIMCovert.getZimError(errorInfo));
                    // Only the callback entry is removed; this handler reads messageObjMap but
                    // does not remove from it.
                    instance.messageLocalExtendedDataUpdatedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Reaction change event; reactions go to eventHandler rather than a per-request callback, so
     * no sequence or removal is involved.
     */
    @Override
    public void onMessageReactionsChanged(final long handle, final ArrayList<ZIMGenMessageReaction> reactions) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A handle that no longer resolves drops the event.
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance == null) {
                    return;
                }
                // eventHandler is read once into a local so the null check and the call use the
                // same reference.
                ZIMEventHandler eventHandler = instance.eventHandler;
                if (eventHandler == null) {
                    return;
                }
                // The whole reaction list is converted with getZIMMessageReactionList and
                // delivered with the instance as the first argument.
                eventHandler.onMessageReactionsChanged(instance, ZIMCovert.getZIMMessageReactionList(reactions));
            }
        });
    }

    /**
     * Replied-info change event; messages are converted with getZIMMessageList and delivered to
     * eventHandler.
     */
    @Override
    public void onMessageRepliedInfoChanged(final long handle, final ArrayList<ZIMGenMessage> messages) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // No instance means the event is discarded.
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance == null) {
                    return;
                }
                // With no event handler set, the event is dropped after the instance check.
                ZIMEventHandler eventHandler = instance.eventHandler;
                if (eventHandler == null) {
                    return;
                }
                // The instance is passed along so one handler can serve several instances.
                eventHandler.onMessageRepliedInfoChanged(instance, ZIMCovert.getZIMMessageList(messages));
            }
        });
    }

    /**
     * Edit event pushed to the handler, distinct from the per-request edit result handled by
     * onMessageEdited below.
     */
    @Override
    public void onMessageEditedEvent(final long handle, final ArrayList<ZIMGenMessage> messageList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Drops the event if the handle does not resolve.
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance == null) {
                    return;
                }
                // No handler set means nobody observes the edit event.
                ZIMEventHandler eventHandler = instance.eventHandler;
                if (eventHandler == null) {
                    return;
                }
                // Converted messages go to ZIMEventHandler.onMessageEdited.
                eventHandler.onMessageEdited(instance, ZIMCovert.getZIMMessageList(messageList));
            }
        });
    }

    /**
     * Root replied count change event; each count info is converted by
     * getZIMMessageRootRepliedCountInfoList.
     */
    @Override
    public void onMessageRepliedCountChanged(final long handle, final ArrayList<ZIMGenMessageRootRepliedCountInfo> infos) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The event is ignored when the instance is gone.
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance == null) {
                    return;
                }
                // A null handler ends the task quietly.
                ZIMEventHandler eventHandler = instance.eventHandler;
                if (eventHandler == null) {
                    return;
                }
                // Delivers the converted list with the owning instance.
                eventHandler.onMessageRepliedCountChanged(instance, ZIMCovert.getZIMMessageRootRepliedCountInfoList(infos));
            }
        });
    }

    /**
     * Notification status set result; echoes the conversation ID and mapped type.
     */
    @Override
    public void onConversationNotificationStatusSet(final long handle, final String conversationID, final int conversationType, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // conversationNotificationStatusSetCallbacks is read with the request's
                    // sequence.
                    ZIMConversationNotificationStatusSetCallback callback = instance.conversationNotificationStatusSetCallbacks.get(sequence);
                    if (callback != null) {
                        // The int type becomes ZIMConversationType before delivery.
                        callback.onConversationNotificationStatusSet(conversationID, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal ends this request's entry.
                    instance.conversationNotificationStatusSetCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Conversation read-receipt sent result; the map is conversationReceiptReadCallback.
     */
    @Override
    public void onConversationMessageReceiptReadSent(final long handle, final String conversationID, final int conversationType, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // The callback is resolved by sequence; a missing one skips delivery.
                    ZIMConversationMessageReceiptReadSentCallback callback = instance.conversationReceiptReadCallback.get(sequence);
                    if (callback != null) {
                        // Conversation ID, mapped type and error are passed in interface order.
                        callback.onConversationMessageReceiptReadSent(conversationID, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZimError(errorInfo));
                    }
                    // The entry is removed after delivery.
                    instance.conversationReceiptReadCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Draft set result, resolved against conversationDraftSetCallback.
     */
    @Override
    public void onConversationDraftSet(final long handle, final String conversationID, final int conversationType, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Lookup by the draft request's sequence.
                    ZIMConversationDraftSetCallback callback = instance.conversationDraftSetCallback.get(sequence);
                    if (callback != null) {
                        // Echoes the ID and mapped type so the caller knows which draft was
                        // stored.
                        callback.onConversationDraftSet(conversationID, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal after the callback returns.
                    instance.conversationDraftSetCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Mark set result; only conversations that failed are reported, converted with
     * getConversationBaseInfoList.
     */
    @Override
    public void onConversationMarkSet(final long handle, final ArrayList<ZIMGenConversationBaseInfo> failedConversationInfoList, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // conversationMarkSetCallback holds the callback for this sequence.
                    ZIMConversationMarkSetCallback callback = instance.conversationMarkSetCallback.get(sequence);
                    if (callback != null) {
                        // An empty failed list with a success error means every conversation was
                        // marked.
                        callback.onConversationMarkSet(ZIMCovert.getConversationBaseInfoList(failedConversationInfoList), ZIMCovert.getZimError(errorInfo));
                    }
                    // Key removal follows delivery.
                    instance.conversationMarkSetCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Attach notification for a send in progress; it is an intermediate step, so it removes
     * nothing and leaves every entry for the final onMessageSent.
     */
    @Override
    public void onMessageAttach(final long handle, ZIMGenMessage message, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // All three sent-callback maps are read with the same sequence because a send
                    // may be registered in any of them, and each one present is told about the
                    // attach.
                    ZIMMessageSentCallback messageCallback = instance.messageSentCallbacks.get((int) sequence);
                    ZIMMediaMessageSentCallback mediaMessageCallback = instance.mediaMessageSentCallbacks.get((int) sequence);
                    ZIMMessageSentFullCallback fullSentCallback = instance.sentFullCallbackHashMap.get((int) sequence);
                    // tempMessage is the object previously stored for this sequence, if any.
                    ZIMMessage tempMessage = instance.messageObjMap.get((int) sequence);
                    // Merges the generated message into the stored object, or builds a new one
                    // when none was stored, and casts the result to ZIMMessage.
                    ZIMMessage zimMessage = (ZIMMessage) ZIMCovert.getZIMMessage(tempMessage, message);
                    // Only when nothing was stored is the converted object put under the sequence,
                    // so progress and sent results later reuse this same object.
                    if (tempMessage == null) {
                        // Example: sequence 9 with no stored message gets the new object here; a
                        // later onMessageSent for 9 then reads it back from messageObjMap.
                        instance.messageObjMap.put((int) sequence, zimMessage);
                    }
                    if (messageCallback != null) {
                        messageCallback.onMessageAttached(zimMessage);
                    }
                    if (mediaMessageCallback != null) {
                        // The cast to ZIMMediaMessage needs the converted message to be a media
                        // message whenever a media callback is registered; any other type throws
                        // ClassCastException on the handler's thread.
                        mediaMessageCallback.onMessageAttached((ZIMMediaMessage) zimMessage);
                    }
                    if (fullSentCallback != null) {
                        // A full-sent callback gets the same attach notification as the plain one.
                        fullSentCallback.onMessageAttached(zimMessage);
                    }
                }
            }
        });
    }

    /**
     * Final send result; exactly one callback is chosen in the fixed order plain, media, full, and
     * the stored message object is then discarded.
     */
    @Override
    public void onMessageSent(final long handle, ZIMGenError errorInfo, ZIMGenMessage message, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Reads all three maps first, then branches, so a sequence present in several
                    // maps still triggers only the first match.
                    ZIMMessageSentCallback sentCallBack = instance.messageSentCallbacks.get((int) sequence);
                    ZIMMediaMessageSentCallback mediaSentCallBack = instance.mediaMessageSentCallbacks.get((int) sequence);
                    ZIMMessageSentFullCallback fullSentCallback = instance.sentFullCallbackHashMap.get((int) sequence);
                    if (sentCallBack != null) {
                        // The stored object for this sequence is merged with the generated message
                        // before delivery, so the caller gets back the object seen at attach time.
                        sentCallBack.onMessageSent((ZIMMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get((int) sequence), message), ZIMCovert.getZimError(errorInfo));
                        // Only the chosen callback's entry is removed; example: with entries for
                        // sequence 12 in both messageSentCallbacks and sentFullCallbackHashMap,
                        // only the first is called and removed, and the full entry stays.
                        instance.messageSentCallbacks.remove((int) sequence);
                    } else if (mediaSentCallBack != null) {
                        // The media branch casts the merged message to ZIMMediaMessage, which
                        // requires a media message.
                        mediaSentCallBack.onMessageSent((ZIMMediaMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get((int) sequence), message), ZIMCovert.getZimError(errorInfo));
                        instance.mediaMessageSentCallbacks.remove((int) sequence);
                    } else if (fullSentCallback != null) {
                        // The full callback is used only when neither plain nor media callback
                        // exists for this sequence.
                        fullSentCallback.onMessageSent((ZIMMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get((int) sequence), message), ZIMCovert.getZimError(errorInfo));
                        instance.sentFullCallbackHashMap.remove((int) sequence);
                    }
                    // messageObjMap is cleared for the sequence in every case, even when no
                    // callback matched, ending the object's sharing across notifications.
                    instance.messageObjMap.remove((int) sequence);
                }
            }
        });
    }

    /**
     * Media upload progress; reuses the stored message object and prefers the media callback over
     * the full one, with nothing removed since more progress or the final result may follow.
     */
    @Override
    public void onMediaUploadingProgress(final long handle, ZIMGenMessage genMediaMessage, final long currentFileSize, final long totalFileSize, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Both candidate callbacks are read by sequence before choosing.
                    ZIMMediaMessageSentCallback sentCallBack = instance.mediaMessageSentCallbacks.get(sequence);
                    ZIMMessageSentFullCallback fullSentCallback = instance.sentFullCallbackHashMap.get(sequence);
                    if (sentCallBack != null) {
                        // The merged message is cast to ZIMMediaMessage; current and total sizes
                        // pass through unchanged.
                        sentCallBack.onMediaUploadingProgress((ZIMMediaMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get(sequence), genMediaMessage), currentFileSize, totalFileSize);
                    } else if (fullSentCallback != null) {
                        // The full callback receives progress only when no media callback is
                        // registered under this sequence.
                        fullSentCallback.onMediaUploadingProgress((ZIMMediaMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get(sequence), genMediaMessage), currentFileSize, totalFileSize);
                    }
                }
            }
        });
    }

    /**
     * Progress for a multi-item message; only the full-sent callback can receive it, and no entry
     * is removed.
     */
    @Override
    public void onMultipleMediaUploadingProgress(final long handle, ZIMGenMessage genMultipleMessage, final long currentFileProgressSize, final long currentFileProgressTotalSize, final int currentMessageIndex, final long totalMessageProgressSize, final long totalMessageProgressTotalSize, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Neither the plain nor the media sent callback has a method for this progress
                    // shape, so only sentFullCallbackHashMap is consulted.
                    ZIMMessageSentFullCallback fullSentCallback = instance.sentFullCallbackHashMap.get(sequence);
                    if (fullSentCallback != null) {
                        // The merged message is cast to ZIMMultipleMessage; current-file sizes,
                        // item index and whole-message sizes pass through in the order received.
                        fullSentCallback.onMultipleMediaUploadingProgress((ZIMMultipleMessage) ZIMCovert.getZIMMessage(instance.messageObjMap.get(sequence), genMultipleMessage), currentFileProgressSize, currentFileProgressTotalSize, currentMessageIndex, totalMessageProgressSize, totalMessageProgressTotalSize);
                    }
                }
            }
        });
    }

    /**
     * Message read-receipt sent result; the IDs that failed are forwarded as the raw list
     * received.
     */
    @Override
    public void onMessageReceiptsReadSent(final long handle, final String conversationID, final int conversationType, ArrayList<Long> errorMessageIDs, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // messageReceiptsReadCallback is read with the request's sequence.
                    ZIMMessageReceiptsReadSentCallback callback = instance.messageReceiptsReadCallback.get(sequence);
                    if (callback != null) {
                        // Conversation type is mapped to its enum; errorMessageIDs is not
                        // converted.
                        callback.onMessageReceiptsReadSent(conversationID, ZIMConversationType.getZIMConversationType(conversationType), errorMessageIDs, ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal closes out the request.
                    instance.messageReceiptsReadCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Receipt info query result; converted infos and the raw failed IDs go to the callback.
     */
    @Override
    public void onMessageReceiptsInfoQueried(final long handle, ArrayList<ZIMGenMessageReceiptInfo> info, ArrayList<Long> errorMessageIDs, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // The map is messageReceiptsInfoQueriedCallback, keyed by sequence.
                    ZIMMessageReceiptsInfoQueriedCallback callback = instance.messageReceiptsInfoQueriedCallback.get(sequence);
                    if (callback != null) {
                        // getMessageReceiptInfos converts the generated receipt list before
                        // delivery.
                        callback.onMessageReceiptsInfoQueried(ZIMCovert.getMessageReceiptInfos(info), errorMessageIDs, ZIMCovert.getZimError(errorInfo));
                    }
                    // The entry is removed after delivery.
                    instance.messageReceiptsInfoQueriedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Local insert result; the message is built fresh by the single-argument getZIMMessage and
     * messageObjMap is neither read nor changed.
     */
    @Override
    public void onMessageInserted(final long handle, ZIMGenMessage message, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // messageInsertedCallback holds the callback for this sequence.
                    ZIMMessageInsertedCallback insertedCallback = instance.messageInsertedCallback.get(sequence);
                    if (insertedCallback != null) {
                        // The converted message and error are delivered together.
                        insertedCallback.onMessageInserted(ZIMCovert.getZIMMessage(message), ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal follows whether or not the callback existed.
                    instance.messageInsertedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Message history query result; its callback lives in the untyped commonCallbacks map and is
     * cast on retrieval.
     */
    @Override
    public void onMessageQueried(final long handle, final String conversationID, final int conversationType, final ArrayList<ZIMGenMessage> message, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // commonCallbacks stores plain Objects, so the entry under this sequence must
                    // be a ZIMMessageQueriedCallback or the cast below throws ClassCastException.
                    Object obj = instance.commonCallbacks.get(sequence);
                    if (null != obj) {
                        ZIMMessageQueriedCallback queriedCallback = (ZIMMessageQueriedCallback) obj;
                        // Echoes conversation ID and mapped type together with the converted
                        // message list and error.
                        queriedCallback.onMessageQueried(conversationID, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZIMMessageList(message), ZIMCovert.getZimError(errorInfo));
                    }
                    // The shared map entry is removed after delivery so other requests using
                    // commonCallbacks do not see it.
                    instance.commonCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Revoke result; delivers a freshly converted message and then clears both the callback entry
     * and any message object under this sequence.
     */
    @Override
    public void onMessageRevoked(final long handle, ZIMGenMessage message, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Looked up in messageRevokedCallbacks by the revoke request's sequence.
                    ZIMMessageRevokedCallback callback = instance.messageRevokedCallbacks.get(sequence);
                    if (callback != null) {
                        // The single-argument getZIMMessage builds the delivered object, so any
                        // stored object is not the one passed here.
                        callback.onMessageRevoked(ZIMCovert.getZIMMessage(message), ZIMCovert.getZimError(errorInfo));
                    }
                    instance.messageRevokedCallbacks.remove(sequence);
                    // messageObjMap is also cleared for this sequence, ending any object stored
                    // for it.
                    instance.messageObjMap.remove(sequence);
                }
            }
        });
    }

    /**
     * Message deletion result; echoes conversation ID and mapped type.
     */
    @Override
    public void onMessageDeleted(final long handle, final String conversationID, final int conversationType, ZIMGenError errorInfo, final int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // messageDeletedCallbacks is keyed by the delete request's sequence.
                    ZIMMessageDeletedCallback callback = instance.messageDeletedCallbacks.get(sequence);
                    if (callback != null) {
                        // The int type is mapped to ZIMConversationType before delivery.
                        callback.onMessageDeleted(conversationID, ZIMConversationType.getZIMConversationType(conversationType), ZIMCovert.getZimError(errorInfo));
                    }
                    // Entry removed after delivery.
                    instance.messageDeletedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Result of deleting all messages across conversations; only the converted error is delivered.
     */
    @Override
    public void onConversationMessagesAllDeleted(long handle, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    // conversationMessagesAllDeletedCallbacks holds the callback for this
                    // sequence.
                    ZIMConversationMessagesAllDeletedCallback callback = impl.conversationMessagesAllDeletedCallbacks.get(sequence);
                    if ( callback != null) {
                        callback.onConversationMessagesAllDeleted(ZIMCovert.getZimError(errorInfo));
                    }
                    // The key is cleared after the callback returns.
                    impl.conversationMessagesAllDeletedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Media download result; the same callback map also serves download progress, so this final
     * result is where the entry and the stored message are cleared.
     */
    @Override
    public void onMediaDownloaded(long handle, ZIMGenMessage zimGenMessage, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMMediaDownloadedCallback callback = impl.mediaDownloadedCallbacks.get(sequence);
                    if ( callback != null) {
                        // The message object stored for this download's sequence is merged with
                        // the generated message before delivery.
                        ZIMMessage zimMessage = impl.messageObjMap.get(sequence);
                        // getZIMMessage returns the merged message, which the callback receives
                        // with the converted error.
                        callback.onMediaDownloaded(ZIMCovert.getZIMMessage(zimMessage, zimGenMessage), ZIMCovert.getZimError(errorInfo));
                    }
                    // Both maps are cleared here, so any progress task for this sequence that runs
                    // afterwards finds no callback.
                    impl.mediaDownloadedCallbacks.remove(sequence);
                    impl.messageObjMap.remove(sequence);
                }
            }
        });
    }

    /**
     * Download progress; uses the same mediaDownloadedCallbacks entry as the final result and
     * removes nothing, so the entry survives until onMediaDownloaded.
     */
    @Override
    public void onMediaDownloadingProgress(long handle, ZIMGenMessage zimGenMessage, long currentFileSize, long totalFileSize, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMMediaDownloadedCallback callback = impl.mediaDownloadedCallbacks.get(sequence);
                    if ( callback != null) {
                        // Reads, without removing, the stored message for this sequence so each
                        // progress call merges into the same object.
                        ZIMMessage zimMessage = impl.messageObjMap.get(sequence);
                        // Sizes are forwarded unchanged; for example 512 of 2048 bytes reaches the
                        // callback as 512 and 2048.
                        callback.onMediaDownloadingProgress(ZIMCovert.getZIMMessage(zimMessage, zimGenMessage), currentFileSize, totalFileSize);
                    }
                }
            }
        });
    }

    /**
     * Reaction add result; converts the reaction and error and delivers them once.
     */
    @Override
    public void onMessageReactionAdded(long handle, ZIMGenMessageReaction zimGenMessageReaction, ZIMGenError zimGenError, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    // messageReactionAddCallbackHashMap is keyed by the request's sequence.
                    ZIMMessageReactionAddedCallback callback = impl.messageReactionAddCallbackHashMap.get(sequence);
                    if ( callback != null) {
                        callback.onMessageReactionAdded(ZIMCovert.getZIMMessageReaction(zimGenMessageReaction), ZIMCovert.getZimError(zimGenError));
                    }
                    // Removal after delivery.
                    impl.messageReactionAddCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    /**
     * Reaction delete result, shaped like the add result but with its own map.
     */
    @Override
    public void onMessageReactionDeleted(long handle, ZIMGenMessageReaction zimGenMessageReaction, ZIMGenError zimGenError, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    // Looked up in messageReactionDeleteCallbackHashMap.
                    ZIMMessageReactionDeletedCallback callback = impl.messageReactionDeleteCallbackHashMap.get(sequence);
                    if ( callback != null) {
                        callback.onMessageReactionDeleted(ZIMCovert.getZIMMessageReaction(zimGenMessageReaction), ZIMCovert.getZimError(zimGenError));
                    }
                    // Entry cleared after delivery.
                    impl.messageReactionDeleteCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    /**
     * Combined-message detail query result; the callback only fires when the converted message is
     * a ZIMCombineMessage.
     */
    @Override
    public void onCombineMessageDetailQueried(long handle, ZIMGenMessage zimGenMessage, ZIMGenError zimGenError, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    // combineMessageDetailQueriedCallbackHashMap holds the callback for this
                    // sequence.
                    ZIMCombineMessageDetailQueriedCallback callback = impl.combineMessageDetailQueriedCallbackHashMap.get(sequence);
                    if ( callback != null) {
                        // The generated message is converted on its own, without any stored
                        // object.
                        ZIMMessage message = ZIMCovert.getZIMMessage(zimGenMessage);
                        // If conversion produces any other message type, the callback is not
                        // invoked, but the entry below is still removed.
                        if (message instanceof ZIMCombineMessage) {
                            callback.onCombineMessageDetailQueried((ZIMCombineMessage) message, ZIMCovert.getZimError(zimGenError));
                        }
                    }
                    // Removal runs in both outcomes of the type check.
                    impl.combineMessageDetailQueriedCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    /**
     * Replied-list query result; nextFlag is a long passed through with the converted messages and
     * root replied info.
     */
    @Override
    public void onMessageRepliedListQueried(long handle, ArrayList<ZIMGenMessage> zimGenMessageList, long nextFlag, ZIMGenMessageRootRepliedInfo zimGenMessageRootRepliedInfo, ZIMGenError zimGenError, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    // repliedListQueriedCallbackHashMap is keyed by the query's sequence.
                    ZIMMessageRepliedListQueriedCallback callback = impl.repliedListQueriedCallbackHashMap.get(sequence);
                    if ( callback != null) {
                        // Messages, nextFlag, root info and error are delivered in the interface's
                        // order.
                        callback.onMessageRepliedListQueried(ZIMCovert.getZIMMessageList(zimGenMessageList), nextFlag, ZIMCovert.getZIMMessageRootRepliedInfo(zimGenMessageRootRepliedInfo), ZIMCovert.getZimError(zimGenError));
                    }
                    // The entry is removed after delivery.
                    impl.repliedListQueriedCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    /**
     * Edit result; handled as a send result, so an edit's callback must be registered in one of
     * the three sent-callback maps under its sequence, and messageObjMap is cleared the same way.
     */
    @Override
    public void onMessageEdited(long handle, ZIMGenError errorInfo, ZIMGenMessage zimGenMessage, int sequence) {
        // Forwarding keeps the callback selection order and the messageObjMap removal identical
        // for edits and sends.
        onMessageSent(handle, errorInfo, zimGenMessage, sequence);
    }

    /**
     * Reaction user list query result; note the callback's argument order puts the user list
     * before reactionType.
     */
    @Override
    public void onMessageReactionUsersQueried(long handle, ZIMGenMessage zimGenMessage, String reactionType, ArrayList<ZIMGenMessageReactionUserInfo> zimGenMessageReactionUserInfos, long nextFlag, int count, ZIMGenError zimGenError, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    // messageReactionUsersQueryCallbackHashMap holds the callback for this
                    // sequence.
                    ZIMMessageReactionUserListQueriedCallback callback = impl.messageReactionUsersQueryCallbackHashMap.get(sequence);
                    if ( callback != null) {
                        // Message, converted users, reaction type, nextFlag, count and error are
                        // passed in that order.
                        callback.onMessageReactionUserListQueried(ZIMCovert.getZIMMessage(zimGenMessage), ZIMCovert.getZIMMessageReactionUserList(zimGenMessageReactionUserInfos), reactionType, nextFlag, count, ZIMCovert.getZimError(zimGenError));
                    }
                    // Removal follows delivery.
                    impl.messageReactionUsersQueryCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    /**
     * Conversation search result; nextFlag is an int here and is forwarded unchanged.
     */
    @Override
    public void onConversationsSearched(long handle, ArrayList<ZIMGenConversationSearchInfo> zimGenConversationSearchInfos, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The task ends when the handle does not resolve.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }

                // The callback is stored in conversationMessageGlobalSearchCallbacks even though
                // it receives conversation search infos.
                ZIMConversationsSearchedCallback callback = impl.conversationMessageGlobalSearchCallbacks.get(sequence);
                if (callback != null) {
                    // Search infos are converted by getZIMGenMessageGlobalSearchInfos before
                    // delivery.
                    callback.onConversationsSearched(ZIMCovert.getZIMGenMessageGlobalSearchInfos(zimGenConversationSearchInfos), nextFlag, ZIMCovert.getZimError(errorInfo));
                }

                // Removal runs whether or not a callback was found.
                impl.conversationMessageGlobalSearchCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Global message search result; besides the message list, a single generated message is
     * converted on its own and passed as the second argument.
     */
    @Override
    public void onMessagesGlobalSearched(long handle, ArrayList<ZIMGenMessage> zimGenMessages, ZIMGenMessage zimGenMessage, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null instance drops the result.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }

                // messageGlobalSearchCallbacks is keyed by the search's sequence.
                ZIMMessagesGlobalSearchedCallback callback = impl.messageGlobalSearchCallbacks.get(sequence);
                if (callback != null) {
                    // The list and the single message are converted by separate ZIMCovert calls.
                    callback.onMessagesGlobalSearched(ZIMCovert.getZIMMessageList(zimGenMessages), ZIMCovert.getZIMMessage(zimGenMessage), ZIMCovert.getZimError(errorInfo));
                }

                // The key is cleared after delivery.
                impl.messageGlobalSearchCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Per-conversation message search result; like the global one, plus the conversation ID and
     * mapped type.
     */
    @Override
    public void onMessagesSearched(long handle, String conversationID, int type, ArrayList<ZIMGenMessage> zimGenMessages, ZIMGenMessage zimGenMessage, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // No instance means the search result is discarded.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }

                // messageSearchCallbacks holds the callback for this sequence.
                ZIMMessagesSearchedCallback callback = impl.messageSearchCallbacks.get(sequence);
                if (callback != null) {
                    // The int type goes through getZIMConversationType; the list and single
                    // message are converted separately.
                    callback.onMessagesSearched(conversationID, ZIMConversationType.getZIMConversationType(type), ZIMCovert.getZIMMessageList(zimGenMessages), ZIMCovert.getZIMMessage(zimGenMessage), ZIMCovert.getZimError(errorInfo));
                }
                // Removal ends the search request.
                impl.messageSearchCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Room creation result; the full room info is converted with getRoomFullInfo.
     */
    @Override
    public void onRoomCreated(long handle, ZIMGenFullRoomInfo roomInfo, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The task ends without effect when the handle does not resolve.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                // roomCreatedCallbacks is keyed by the creation request's sequence.
                ZIMRoomCreatedCallback callback = impl.roomCreatedCallbacks.get(sequence);
                if ( callback != null) {
                    callback.onRoomCreated(ZIMCovert.getRoomFullInfo(roomInfo), ZIMCovert.getZimError(errorInfo));
                }

                // Entry removed after delivery.
                impl.roomCreatedCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Room enter result; same conversion as creation but with its own map.
     */
    @Override
    public void onRoomEntered(long handle, ZIMGenFullRoomInfo roomInfo, ZIMGenError errorInfo, int sequence) {
            ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null instance ends the task early.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                // roomEnteredCallbacks is looked up by sequence.
                ZIMRoomEnteredCallback callback = impl.roomEnteredCallbacks.get(sequence);
                if ( callback != null) {
                    callback.onRoomEntered(ZIMCovert.getRoomFullInfo(roomInfo), ZIMCovert.getZimError(errorInfo));
                }

                // Removal after delivery.
                impl.roomEnteredCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Room switch result; delivers the full info of the room switched to, per the converted
     * payload.
     */
    @Override
    public void onRoomSwitched(long handle, ZIMGenFullRoomInfo roomInfo, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Without an instance nothing is delivered or removed.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                // roomSwitchedCallbacks holds the callback for this sequence.
                ZIMRoomSwitchedCallback callback = impl.roomSwitchedCallbacks.get(sequence);
                if ( callback != null) {
                    callback.onRoomSwitched(ZIMCovert.getRoomFullInfo(roomInfo), ZIMCovert.getZimError(errorInfo));
                }

                // Entry cleared after delivery.
                impl.roomSwitchedCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Room join result, resolved against roomJoinedCallbacks.
     */
    @Override
    public void onRoomJoined(long handle, ZIMGenFullRoomInfo roomInfo, ZIMGenError errorInfo, int sequence) {
            ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Early return when the handle is unknown.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                // Lookup by the join request's sequence.
                ZIMRoomJoinedCallback callback = impl.roomJoinedCallbacks.get(sequence);
                if ( callback != null) {
                    callback.onRoomJoined(ZIMCovert.getRoomFullInfo(roomInfo), ZIMCovert.getZimError(errorInfo));
                }

                // Key removed after the callback returns.
                impl.roomJoinedCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Room member query result; nextFlag is a String here and passes through unchanged for the
     * next page request.
     */
    @Override
    public void onRoomMemberQueried(long handle, String roomID, ArrayList<ZIMGenUserInfo> memberList, String nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A missing instance drops the page.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                // roomMemberQueriedCallbacks is keyed by sequence.
                ZIMRoomMemberQueriedCallback callback = impl.roomMemberQueriedCallbacks.get(sequence);
                if ( callback != null) {
                    // Members are converted with getUserInfoList; roomID and nextFlag are
                    // forwarded as received.
                    callback.onRoomMemberQueried(roomID, ZIMCovert.getUserInfoList(memberList), nextFlag, ZIMCovert.getZimError(errorInfo));
                }

                // Removal follows delivery.
                impl.roomMemberQueriedCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Room attribute operation result; errorKeys lists the attribute keys that failed and is
     * forwarded as is.
     */
    @Override
    public void onRoomAttributesOperated(long handle, String roomID, ArrayList<String> errorKeys, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null instance ends the task.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                // The callback is taken with remove, so its entry is already gone before the
                // callback runs.
                ZIMRoomAttributesOperatedCallback callback = impl.roomAttributesOperatedCallbacks.remove(sequence);
                if ( callback != null) {
                    // The room ID, failed keys and converted error are delivered.
                    callback.onRoomAttributesOperated(roomID, errorKeys, ZIMCovert.getZimError(errorInfo));
                }
                impl.roomAttributesOperatedCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Batch attribute operation result; only the room ID and error are delivered.
     */
    @Override
    public void onRoomAttributesBatchOperated(long handle, String roomID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // No instance, no delivery.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                // roomAttributesBatchOperatedCallbacks is keyed by sequence.
                ZIMRoomAttributesBatchOperatedCallback callback = impl.roomAttributesBatchOperatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onRoomAttributesBatchOperated(roomID, ZIMCovert.getZimError(errorInfo));
                }

                // Entry removed after delivery.
                impl.roomAttributesBatchOperatedCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Room attribute query result; the attribute map is forwarded as the HashMap received, without
     * conversion.
     */
    @Override
    public void onRoomAttributesQueried(long handle, String roomID, HashMap<String, String> roomAttributes, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The task ends when the handle does not resolve.
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                // The callback map is named roomAllAttributesQueriedCallbacks.
                ZIMRoomAttributesQueriedCallback callback = impl.roomAllAttributesQueriedCallbacks.get(sequence);
                if ( callback != null) {
                    callback.onRoomAttributesQueried(roomID, roomAttributes, ZIMCovert.getZimError(errorInfo));
                }

                // Removal after delivery.
                impl.roomAllAttributesQueriedCallbacks.remove(sequence);
            }
        });
    }

    /**
     * Member attribute operation result; operated infos are converted and errorUserList passes
     * through as raw user IDs.
     */
    @Override
    public void onRoomMembersAttributesOperated(long handle, String roomID, ArrayList<ZIMGenRoomMemberAttributesOperatedInfo> infos, ArrayList<String> errorUserList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    // roomMembersAttributesOperatedCallbacks holds the callback for this sequence.
                    ZIMRoomMembersAttributesOperatedCallback callback = impl.roomMembersAttributesOperatedCallbacks.get(sequence);
                    if ( callback != null) {
                        // getRoomMemberAttributesOperatedInfoList converts the per-member results.
                        callback.onRoomMembersAttributesOperated(roomID, ZIMCovert.getRoomMemberAttributesOperatedInfoList(infos), errorUserList, ZIMCovert.getZimError(errorInfo));
                    }
                    // Entry removed whether or not the callback ran.
                    impl.roomMembersAttributesOperatedCallbacks.remove(sequence);
                }
            }
        });
    }

    /**
     * Member attribute query result for the requested members.
     */
    @Override
    public void onRoomMembersAttributesQueried(long handle, String roomID, ArrayList<ZIMGenRoomMemberAttributesInfo> infos, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    // roomMembersAttributesQueriedCallbacks is keyed by sequence.
                    ZIMRoomMembersAttributesQueriedCallback callback = impl.roomMembersAttributesQueriedCallbacks.get(sequence);
                    if ( callback != null) {
                        // Infos are converted by getRoomMemberAttributesInfoList before delivery.
                        callback.onRoomMembersAttributesQueried(roomID, ZIMCovert.getRoomMemberAttributesInfoList(infos), ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal after delivery.
                    impl.roomMembersAttributesQueriedCallbacks.remove(sequence);
                }
            }
        });
    }

    /* ZIMRoomMemberAttributesListQueriedCallback */

    @Override
    public void onRoomMemberAttributesListQueried(long handle, String roomID, ArrayList<ZIMGenRoomMemberAttributesInfo> memberAttributesList, String nextFlag, ZIMGenError errorInfo, int sequence){
        // Paged member attribute list result; nextFlag is a String forwarded for the next page.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null != instance) {
                    // roomMemberAttributesListQueriedCallbacks holds the callback for this
                    // sequence.
                    ZIMRoomMemberAttributesListQueriedCallback callback = instance.roomMemberAttributesListQueriedCallbacks.get(sequence);
                    if (callback != null) {
                        // Reuses the same info-list converter as the member attribute query above.
                        callback.onRoomMemberAttributesListQueried(roomID, ZIMCovert.getRoomMemberAttributesInfoList(memberAttributesList), nextFlag, ZIMCovert.getZimError(errorInfo));
                    }
                    // Entry removed after the callback returns.
                    instance.roomMemberAttributesListQueriedCallbacks.remove(sequence);
                }
            }
        });
    }

    /* ZIMRoomLeftCallback */
    @Override
    public void onRoomLeft(long handle, String roomID, ZIMGenError errorInfo, int sequence){
        // Room leave result; only the room ID and error are delivered.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // An unknown handle ends the task.
                if (null == instance) {
                    return;
                }
                // Taking the callback with remove clears the entry before delivery, as with room
                // attribute operations.
                ZIMRoomLeftCallback callback = instance.roomLeftCallbacks.remove(sequence);
                if (callback != null) {
                    // Room ID is echoed back unchanged.
                    callback.onRoomLeft(roomID, ZIMCovert.getZimError(errorInfo));
                }
                instance.roomLeftCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMRoomAllLeftCallback */
    @Override
    public void onAllRoomLeft(long handle, ArrayList<String> roomIDList, ZIMGenError errorInfo, int sequence ){
        // Leave-all-rooms result; roomIDList is forwarded as the raw list received.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // Nothing happens when the instance is gone.
                if (null == instance) {
                    return;
                }
                // The callback is removed from allRoomLeftCallbacks at the moment it is fetched.
                ZIMRoomAllLeftCallback callback = instance.allRoomLeftCallbacks.remove(sequence);
                if (callback != null) {
                    // The callback method is onRoomAllLeft with the list of rooms and the error.
                    callback.onRoomAllLeft(roomIDList, ZIMCovert.getZimError(errorInfo));
                }
                instance.allRoomLeftCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMRoomOnlineMemberCountQueriedCallback */
    @Override
    public void onRoomOnlineMemberCountQueried(long handle, String roomID, int count, ZIMGenError errorInfo, int sequence ){
        // Online member count query result; count is forwarded as the int received.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // Early exit without an instance.
                if (null == instance) {
                    return;
                }
                // onlineCountQueriedCallbacks is keyed by the query's sequence.
                ZIMRoomOnlineMemberCountQueriedCallback callback = instance.onlineCountQueriedCallbacks.get(sequence);
                if (callback != null) {
                    // Example: a count of 30 reaches the callback as 30 with the room ID and
                    // error.
                    callback.onRoomOnlineMemberCountQueried(roomID, count, ZIMCovert.getZimError(errorInfo));
                }
                // Entry removed after delivery.
                instance.onlineCountQueriedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMRoomMembersQueriedCallback */
    @Override
    public void onRoomMembersQueried(long handle, String roomID, ArrayList<ZIMGenRoomMemberInfo> memberList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence ){
        // Query result for specific room members; found members and failed users are converted
        // separately.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // No instance, nothing delivered or removed.
                if (null == instance) {
                    return;
                }
                // roomMembersQueriedCallbacks holds the callback for this sequence.
                ZIMRoomMembersQueriedCallback callback = instance.roomMembersQueriedCallbacks.get(sequence);
                if (callback != null) {
                    // getRoomMemberInfos converts members and getErrorUserInfoList converts
                    // failures.
                    callback.onRoomMembersQueried(roomID, ZIMCovert.getRoomMemberInfos(memberList), ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                instance.roomMembersQueriedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupCreatedCallback */
    @Override
    public void onGroupCreated(long handle, ZIMGenFullGroupInfo groupInfo, ArrayList<ZIMGenGroupMemberInfo> userList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence){
        // Group creation result; converts the full group info, the member list and the failed
        // users.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // The task ends if the handle does not resolve.
                if (null == instance) {
                    return;
                }
                // groupCreatedCallbacks is keyed by the creation request's sequence.
                ZIMGroupCreatedCallback callback = instance.groupCreatedCallbacks.get(sequence);
                if (callback != null) {
                    // Three separate conversions feed the callback in interface order before the
                    // error.
                    callback.onGroupCreated(ZIMCovert.getFullGroupInfo(groupInfo), ZIMCovert.getGroupMemberInfos(userList), ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                // The entry is removed after delivery.
                instance.groupCreatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupDismissedCallback */
    @Override
    public void onGroupDismissed(long handle, String groupID, ZIMGenError errorInfo, int sequence){
        // Group dismissal result; echoes the group ID with the converted error.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // Early return when no instance exists.
                if (null == instance) {
                    return;
                }
                // groupDismissedCallbacks holds the callback for this sequence.
                ZIMGroupDismissedCallback callback = instance.groupDismissedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupDismissed(groupID, ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                instance.groupDismissedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupJoinedCallback */
    @Override
    public void onGroupJoined(long handle, ZIMGenFullGroupInfo groupInfo, ZIMGenError errorInfo, int sequence){
        // Group join result; delivers the converted full group info.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // No instance ends the task.
                if (null == instance) {
                    return;
                }
                // groupJoinedCallbacks is looked up by sequence.
                ZIMGroupJoinedCallback callback = instance.groupJoinedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupJoined(ZIMCovert.getFullGroupInfo(groupInfo), ZIMCovert.getZimError(errorInfo));
                }
                // Entry cleared after delivery.
                instance.groupJoinedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupLeftCallback */
    @Override
    public void onGroupLeft(long handle, String groupID, ZIMGenError errorInfo, int sequence){
        // Group leave result; echoes the group ID.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // A null instance drops the result.
                if (null == instance) {
                    return;
                }
                // groupLeftCallbacks holds the callback for this sequence.
                ZIMGroupLeftCallback callback = instance.groupLeftCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupLeft(groupID, ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                instance.groupLeftCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupUsersInvitedCallback */
    @Override
    public void onGroupUsersInvited(long handle, String groupID, ArrayList<ZIMGenGroupMemberInfo> userList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence){
        // Group invite result; invited members are converted to group member infos and failures to
        // error user infos.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // Early exit without an instance.
                if (null == instance) {
                    return;
                }
                // groupUsersInvitedCallbacks is keyed by the invite request's sequence.
                ZIMGroupUsersInvitedCallback callback = instance.groupUsersInvitedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupUsersInvited(groupID, ZIMCovert.getGroupMemberInfos(userList), ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                // Entry removed after delivery.
                instance.groupUsersInvitedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupMemberKickedCallback */
    @Override
    public void onGroupMemberKicked(long handle, String groupID,ArrayList<String> memberList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence){
        // Group kick result; memberList is forwarded as the raw list of user IDs received.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // No instance, nothing happens.
                if (null == instance) {
                    return;
                }
                // The callback map for kicks is named groupMemberKickedoutCallbacks.
                ZIMGroupMemberKickedCallback callback = instance.groupMemberKickedoutCallbacks.get(sequence);
                if (callback != null) {
                    // Only the failed users are converted; kicked IDs pass through.
                    callback.onGroupMemberKicked(groupID, memberList, ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                instance.groupMemberKickedoutCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupOwnerTransferredCallback */
    @Override
    public void onGroupOwnerTransferred(long handle, String groupID, String toUserID, ZIMGenError errorInfo, int sequence){
        // Ownership transfer result; the group ID and target user ID pass through unchanged.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // The task ends when the handle is unknown.
                if (null == instance) {
                    return;
                }
                // groupOwnerTransferredCallbacks holds the callback for this sequence.
                ZIMGroupOwnerTransferredCallback callback = instance.groupOwnerTransferredCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupOwnerTransferred(groupID, toUserID, ZIMCovert.getZimError(errorInfo));
                }
                // Entry removed after delivery.
                instance.groupOwnerTransferredCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupNameUpdatedCallback */
    @Override
    public void onGroupNameUpdated(long handle, String groupID, String groupName, ZIMGenError errorInfo, int sequence){
        // Group name update result; echoes group ID and the name string.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // Early return without an instance.
                if (null == instance) {
                    return;
                }
                // groupNameUpdatedCallbacks is keyed by sequence.
                ZIMGroupNameUpdatedCallback callback = instance.groupNameUpdatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupNameUpdated(groupID, groupName, ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                instance.groupNameUpdatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupAvatarUrlUpdatedCallback */
    @Override
    public void onGroupAvatarUrlUpdated(long handle, String groupID, String groupAvatarUrl, ZIMGenError errorInfo, int sequence){
        // Group avatar update result; the URL string is forwarded unchanged.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // No instance, no delivery.
                if (null == instance) {
                    return;
                }
                // The map is groupAvatarUpdatedCallbacks while the callback method is
                // onGroupAvatarUrlUpdated.
                ZIMGroupAvatarUrlUpdatedCallback callback = instance.groupAvatarUpdatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupAvatarUrlUpdated(groupID, groupAvatarUrl, ZIMCovert.getZimError(errorInfo));
                }
                // Entry cleared after delivery.
                instance.groupAvatarUpdatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupAliasUpdatedCallback */
    @Override
    public void onGroupAliasUpdated(long handle, String groupID, String groupAlias, ZIMGenError errorInfo, int sequence){
        // Group alias update result; echoes group ID and alias.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // Early exit when the handle does not resolve.
                if (null == instance) {
                    return;
                }
                // groupAliasUpdatedCallbacks holds the callback for this sequence.
                ZIMGroupAliasUpdatedCallback callback = instance.groupAliasUpdatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupAliasUpdated(groupID, groupAlias, ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                instance.groupAliasUpdatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupNoticeUpdatedCallback */
    @Override
    public void onGroupNoticeUpdated(long handle, String groupID, String groupNotice, ZIMGenError errorInfo, int sequence){
        // Group notice update result; echoes group ID and notice text.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // No instance ends the task.
                if (null == instance) {
                    return;
                }
                // groupNoticeUpdatedCallbacks is keyed by sequence.
                ZIMGroupNoticeUpdatedCallback callback = instance.groupNoticeUpdatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupNoticeUpdated(groupID, groupNotice, ZIMCovert.getZimError(errorInfo));
                }
                // Entry removed after delivery.
                instance.groupNoticeUpdatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupMutedCallback */
    @Override
    public void onGroupMuted(long handle, String groupID, boolean isMute, ZIMGenGroupMuteInfo muteInfo, ZIMGenError errorInfo, int sequence) {
        // Group mute result; isMute passes through and the mute info is converted with
        // getGroupMuteInfo.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // Early return without an instance.
                if (null == instance) {
                    return;
                }
                // groupMutedCallbacks holds the callback for this sequence.
                ZIMGroupMutedCallback callback = instance.groupMutedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupMuted(groupID, isMute, ZIMCovert.getGroupMuteInfo(muteInfo), ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                instance.groupMutedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupMembersMutedCallback */
    @Override
    public void onGroupMemberListMuted(long handle, String groupID, boolean isMute, int muteTime, ArrayList<String> mutedUserList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence) {
        // Member mute result; isMute, muteTime and the muted user IDs pass through, and only
        // failed users are converted.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // No instance, nothing delivered.
                if (null == instance) {
                    return;
                }
                // groupMembersMutedCallbacks is keyed by the request's sequence.
                ZIMGroupMembersMutedCallback callback = instance.groupMembersMutedCallbacks.get(sequence);
                if (callback != null) {
                    // The interface method is onGroupMembersMuted even though this handler is
                    // onGroupMemberListMuted.
                    callback.onGroupMembersMuted(groupID, isMute, muteTime, mutedUserList, ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                // Entry cleared after delivery.
                instance.groupMembersMutedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupMemberMutedListQueriedCallback */
    @Override
    public void onGroupMemberMutedListQueried(long handle, String groupID, long nextFlag, ArrayList<ZIMGenGroupMemberInfo> memberList, ZIMGenError errorInfo, int sequence) {
        // Muted member list query result; nextFlag is a long forwarded unchanged for paging.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // The task ends when the instance is missing.
                if (null == instance) {
                    return;
                }
                // groupMemberMutedListQueriedCallbacks holds the callback for this sequence.
                ZIMGroupMemberMutedListQueriedCallback callback = instance.groupMemberMutedListQueriedCallbacks.get(sequence);
                if (callback != null) {
                    // The muted-list callback's method is named onGroupMemberListQueried; members
                    // are converted with getGroupMemberInfos.
                    callback.onGroupMemberListQueried(groupID, nextFlag, ZIMCovert.getGroupMemberInfos(memberList), ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                instance.groupMemberMutedListQueriedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupInfoQueriedCallback */

    @Override
    public void onGroupInfoQueried(long handle, ZIMGenFullGroupInfo groupInfo, ZIMGenError errorInfo, int sequence){
        // Group info query result; delivers the converted full group info.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // No instance, no delivery.
                if (null == instance) {
                    return;
                }
                // groupInfoQueriedCallbacks is keyed by sequence.
                ZIMGroupInfoQueriedCallback callback = instance.groupInfoQueriedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupInfoQueried(ZIMCovert.getFullGroupInfo(groupInfo), ZIMCovert.getZimError(errorInfo));
                }
                // Entry removed after delivery.
                instance.groupInfoQueriedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupAttributesOperatedCallback */

    @Override
    public void  onGroupAttributesOperated(long handle, String groupID, ArrayList<String> errorKeys, ZIMGenError errorInfo, int sequence){
        // Group attribute operation result; errorKeys lists the failed keys and is forwarded as
        // is.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // Early exit without an instance.
                if (null == instance) {
                    return;
                }
                // groupAttributesOperatedCallbacks holds the callback for this sequence; unlike
                // the room variant it is fetched with get.
                ZIMGroupAttributesOperatedCallback callback = instance.groupAttributesOperatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupAttributesOperated(groupID, errorKeys, ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                instance.groupAttributesOperatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupAttributesQueriedCallback */

    @Override
    public void onGroupAttributesQueried(long handle, String groupID, HashMap<String, String> groupAttributes, ZIMGenError errorInfo, int sequence){
        // Group attribute query result; the attribute map is forwarded as the HashMap received.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // The task ends when the handle does not resolve.
                if (null == instance) {
                    return;
                }
                // groupAttributesQueriedCallbacks is keyed by sequence.
                ZIMGroupAttributesQueriedCallback callback = instance.groupAttributesQueriedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupAttributesQueried(groupID, groupAttributes, ZIMCovert.getZimError(errorInfo));
                }
                // Entry cleared after delivery.
                instance.groupAttributesQueriedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupMemberRoleUpdatedCallback */

    @Override
    public void onGroupMemberRoleUpdated(long handle, String groupID, String userID, int role, ZIMGenError errorInfo, int sequence){
        // Member role update result; role is the raw int received, not mapped to an enum here.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // No instance, nothing happens.
                if (null == instance) {
                    return;
                }
                // groupMemberRoleUpdatedCallbacks holds the callback for this sequence.
                ZIMGroupMemberRoleUpdatedCallback callback = instance.groupMemberRoleUpdatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupMemberRoleUpdated(groupID, userID, role, ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                instance.groupMemberRoleUpdatedCallbacks.remove(sequence);
            }
        });
    }
    /* begin group callbacks */
    @Override
    public void onGroupMemberNicknameUpdated(long instanceID,String groupID,String userID,String nickname,ZIMGenError genError,int callID) {
        // Nickname update result; in this group block the handle is named instanceID and the int
        // callID is the request's sequence used as the map key.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // Single-line early return when the instance is gone.
                if(instance == null) return;
                // groupMemberNicknameUpdatedCallbacks is keyed by callID.
                ZIMGroupMemberNicknameUpdatedCallback callback = instance.groupMemberNicknameUpdatedCallbacks.get(callID);
                if(callback != null) {
                    // Group ID, user ID and nickname pass through unchanged with the converted
                    // error.
                    callback.onGroupMemberNicknameUpdated(groupID, userID, nickname, ZIMCovert.getZimError(genError));
                }
                // Entry removed by callID after delivery.
                instance.groupMemberNicknameUpdatedCallbacks.remove(callID);
            }
        });
    }
    /**
     * Member info query result; converts one generated member with getGroupMemberInfo.
     */
    @Override
    public void onGroupMemberInfoQueried(long instanceID,String groupID,ZIMGenGroupMemberInfo memberInfo,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // No instance ends the task.
                if(instance == null) return;
                // groupMemberInfoQueriedCallbacks holds the callback for this callID.
                ZIMGroupMemberInfoQueriedCallback callback = instance.groupMemberInfoQueriedCallbacks.get(callID);
                if(callback != null) {
                    callback.onGroupMemberInfoQueried(groupID, ZIMCovert.getGroupMemberInfo(memberInfo), ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.groupMemberInfoQueriedCallbacks.remove(callID);
            }
        });
    }
    /**
     * Group list query result; converted with getGroupList.
     */
    @Override
    public void onGroupListQueried(long instanceID,ArrayList<ZIMGenGroup> groupList,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // Early exit without an instance.
                if(instance == null) return;
                // groupListQueriedCallbacks is keyed by callID.
                ZIMGroupListQueriedCallback callback = instance.groupListQueriedCallbacks.get(callID);
                if(callback != null) {
                    callback.onGroupListQueried(ZIMCovert.getGroupList(groupList), ZIMCovert.getZimError(genError));
                }
                // Entry cleared after delivery.
                instance.groupListQueriedCallbacks.remove(callID);
            }
        });
    }
    /**
     * Member list query result; count is forwarded as the int received.
     */
    @Override
    public void onGroupMemberListQueried(long instanceID,String groupID,ArrayList<ZIMGenGroupMemberInfo> userList,int count,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // No instance, no delivery.
                if(instance == null) return;
                // groupMemberListQueriedCallbacks holds the callback for this callID.
                ZIMGroupMemberListQueriedCallback callback = instance.groupMemberListQueriedCallbacks.get(callID);
                if(callback != null) {
                    // Members are converted with getGroupMemberInfos; groupID and count pass
                    // through.
                    callback.onGroupMemberListQueried(groupID, ZIMCovert.getGroupMemberInfos(userList), count, ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.groupMemberListQueriedCallbacks.remove(callID);
            }
        });
    }
    /**
     * Member count query result; only the int count, group ID and error are delivered.
     */
    @Override
    public void onGroupMemberCountQueried(long instanceID,String groupID,int count,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // The task ends if the instance is missing.
                if(instance == null) return;
                // groupMemberCountQueriedCallbacks is keyed by callID.
                ZIMGroupMemberCountQueriedCallback callback = instance.groupMemberCountQueriedCallbacks.get(callID);
                if(callback != null) {
                    callback.onGroupMemberCountQueried(groupID, count, ZIMCovert.getZimError(genError));
                }
                // Entry removed after delivery.
                instance.groupMemberCountQueriedCallbacks.remove(callID);
            }
        });
    }
    /**
     * Receipt member list query result; the members who match the receipt query are converted like
     * a member list.
     */
    @Override
    public void onGroupMessageReceiptMemberListQueried(long instanceID,String groupID,ArrayList<ZIMGenGroupMemberInfo> userList,int count,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // Early return without an instance.
                if(instance == null) return;
                // The map is groupMessageReceiptMemberListCallback, keyed by callID.
                ZIMGroupMessageReceiptMemberListQueriedCallback callback = instance.groupMessageReceiptMemberListCallback.get(callID);
                if(callback != null) {
                    callback.onGroupMessageReceiptMemberListQueried(groupID, ZIMCovert.getGroupMemberInfos(userList), count, ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.groupMessageReceiptMemberListCallback.remove(callID);
            }
        });
    }
    /**
     * Group search result; nextFlag is an int forwarded for the next page.
     */
    @Override
    public void onGroupsSearched(long instanceID,ArrayList<ZIMGenGroupSearchInfo> groupSearchInfoList,int nextFlag,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // No instance, nothing delivered.
                if(instance == null) return;
                // groupsSearchedCallbacks holds the callback for this callID.
                ZIMGroupsSearchedCallback callback = instance.groupsSearchedCallbacks.get(callID);
                if(callback != null) {
                    // Search infos are converted with getGenGroupSearchInfos.
                    callback.onGroupsSearched(ZIMCovert.getGenGroupSearchInfos(groupSearchInfoList), nextFlag, ZIMCovert.getZimError(genError));
                }
                // Entry cleared after delivery.
                instance.groupsSearchedCallbacks.remove(callID);
            }
        });
    }
    /**
     * Member search result within one group; count passes through.
     */
    @Override
    public void onGroupMembersSearched(long instanceID,String groupID,ArrayList<ZIMGenGroupMemberInfo> userList,int count,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // Early exit when the handle does not resolve.
                if(instance == null) return;
                // groupMembersSearchedCallbacks is keyed by callID.
                ZIMGroupMembersSearchedCallback callback = instance.groupMembersSearchedCallbacks.get(callID);
                if(callback != null) {
                    callback.onGroupMembersSearched(groupID, ZIMCovert.getGroupMemberInfos(userList), count, ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.groupMembersSearchedCallbacks.remove(callID);
            }
        });
    }
    /* end group callbacks */

    /* begin call callbacks */
    @Override
    public void onCallInvitationSent(long instanceID,String callID,ZIMGenCallInvitationSentInfo info,ZIMGenError genError,int requestID) {
        // Call invitation sent result; in this call block the String callID identifies the call
        // and is payload, while the int requestID is the map key.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // No instance, nothing happens.
                if(instance == null) return;
                // callInvitationSentCallback is looked up by requestID, not by the call ID string.
                ZIMCallInvitationSentCallback callback = instance.callInvitationSentCallback.get(requestID);
                if(callback != null) {
                    // The sent info is converted with getCallInvitationSentInfo and delivered with
                    // the call ID.
                    callback.onCallInvitationSent(callID, ZIMCovert.getCallInvitationSentInfo(info), ZIMCovert.getZimError(genError));
                }
                // Entry removed by requestID after delivery.
                instance.callInvitationSentCallback.remove(requestID);
            }
        });
    }
    /**
     * Result of sending an invitation inside an ongoing call; same keying by requestID.
     */
    @Override
    public void onCallingInvitationSent(long instanceID,String callID,ZIMGenCallingInvitationSentInfo info,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // Early return without an instance.
                if(instance == null) return;
                // callingInvitationSentCallback holds the callback for this requestID.
                ZIMCallingInvitationSentCallback callback = instance.callingInvitationSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallingInvitationSent(callID, ZIMCovert.getCallingInvitationSentInfo(info), ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.callingInvitationSentCallback.remove(requestID);
            }
        });
    }
    /**
     * Call end result; the ended info is converted with getCallEndedSentInfo.
     */
    @Override
    public void onCallEndSent(long instanceID,String callID,ZIMGenCallEndedSentInfo info,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // The task ends when the instance is missing.
                if(instance == null) return;
                // callEndSentCallback is keyed by requestID.
                ZIMCallEndSentCallback callback = instance.callEndSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallEndSent(callID, ZIMCovert.getCallEndedSentInfo(info), ZIMCovert.getZimError(genError));
                }
                // Entry cleared after delivery.
                instance.callEndSentCallback.remove(requestID);
            }
        });
    }
    /**
     * Call join result; join info is converted before delivery.
     */
    @Override
    public void onCallJoinSent(long instanceID,String callID,ZIMGenCallJoinSentInfo genInfo,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // No instance, no delivery.
                if(instance == null) return;
                // callJoinSentCallback holds the callback for this requestID.
                ZIMCallJoinSentCallback callback = instance.callJoinSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallJoinSent(callID, ZIMCovert.getCallJoinSentInfo(genInfo), ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.callJoinSentCallback.remove(requestID);
            }
        });
    }
    /**
     * Call quit result; quit info is converted with getCallQuitSentInfo.
     */
    @Override
    public void onCallQuitSent(long instanceID,String callID,ZIMGenCallQuitSentInfo genInfo,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // Early exit without an instance.
                if(instance == null) return;
                // callQuitSentCallback is keyed by requestID.
                ZIMCallQuitSentCallback callback = instance.callQuitSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallQuitSent(callID, ZIMCovert.getCallQuitSentInfo(genInfo), ZIMCovert.getZimError(genError));
                }
                // Entry removed after delivery.
                instance.callQuitSentCallback.remove(requestID);
            }
        });
    }
    /**
     * Call cancel result; inviteeList is forwarded as the raw list received.
     */
    @Override
    public void onCallCancelSent(long instanceID,String callID,ArrayList<String> inviteeList,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // The task ends when the handle does not resolve.
                if(instance == null) return;
                // callCancelSentCallback holds the callback for this requestID.
                ZIMCallCancelSentCallback callback = instance.callCancelSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallCancelSent(callID, inviteeList, ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.callCancelSentCallback.remove(requestID);
            }
        });
    }
    /**
     * Acceptance sent result; only the call ID and error are delivered.
     */
    @Override
    public void onCallAcceptanceSent(long instanceID,String callID,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // No instance, nothing happens.
                if(instance == null) return;
                // callAcceptanceSentCallback is keyed by requestID.
                ZIMCallAcceptanceSentCallback callback = instance.callAcceptanceSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallAcceptanceSent(callID, ZIMCovert.getZimError(genError));
                }
                // Entry cleared after delivery.
                instance.callAcceptanceSentCallback.remove(requestID);
            }
        });
    }
    /**
     * Rejection sent result, shaped like the acceptance result.
     */
    @Override
    public void onCallRejectionSent(long instanceID,String callID,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // Early return without an instance.
                if(instance == null) return;
                // callRejectionSentCallback holds the callback for this requestID.
                ZIMCallRejectionSentCallback callback = instance.callRejectionSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallRejectionSent(callID, ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.callRejectionSentCallback.remove(requestID);
            }
        });
    }

    /* end call callbacks */

    /* begin friend callbacks */
    @Override
    public void onFriendAdded(long instanceID,ZIMGenFriendInfo friendInfo,ZIMGenError genError,int requestID) {
        // Friend add result; the friend info is converted with getZIMFriendInfo.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // No instance ends the task.
                if(instance == null) return;
                // friendAddedCallback is a requestID-keyed map despite its singular name.
                ZIMFriendAddedCallback callback = instance.friendAddedCallback.get(requestID);
                if(callback != null) {
                    // The interface method is onFriendAddedCallback, receiving converted friend
                    // info and error.
                    callback.onFriendAddedCallback(ZIMCovert.getZIMFriendInfo(friendInfo),
                            ZIMCovert.getZimError(genError));
                }
                // Entry removed after delivery.
                instance.friendAddedCallback.remove(requestID);
            }
        });
    }
    /**
     * Friend application sent result; the application is converted with getFriendApplicationInfo.
     */
    @Override
    public void onFriendApplicationSent(long instanceID,ZIMGenFriendApplicationInfo application,ZIMGenError genError,int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // Early exit without an instance.
                if(instance == null) return;
                // The callback is stored in sendFriendAddedCallback under this requestID.
                ZIMFriendApplicationSentCallback callback = instance.sendFriendAddedCallback.get(requestID);
                if(callback != null) {
                    callback.onFriendApplicationSentCallback(ZIMCovert.getFriendApplicationInfo(application),
                            ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.sendFriendAddedCallback.remove(requestID);
            }
        });
    }
    /**
     * Friend deletion result; only failed users are reported.
     */
    @Override
    public void onFriendsDeleted(long instanceID,ArrayList<ZIMGenErrorUserInfo> errorUserList,ZIMGenError genError,int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // No instance, nothing delivered.
                if(instance == null) return;
                // friendDeletedCallback holds the callback for this requestID.
                ZIMFriendsDeletedCallback callback = instance.friendDeletedCallback.get(requestID);
                if(callback != null) {
                    callback.onFriendsDeletedCallback(ZIMCovert.getErrorUserInfoList(errorUserList),
                            ZIMCovert.getZimError(genError));
                }
                // Entry cleared after delivery.
                instance.friendDeletedCallback.remove(requestID);
            }
        });
    }
    /**
     * Friend relation check result; relation infos and failed users are converted separately.
     */
    @Override
    public void onFriendChecked(long instanceID,ArrayList<ZIMGenFriendRelationInfo> friendRelationInfoList,ArrayList<ZIMGenErrorUserInfo> errorUserList,ZIMGenError genError,int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // The task ends when the instance is missing.
                if(instance == null) return;
                // friendCheckedCallback is keyed by requestID.
                ZIMFriendsRelationCheckedCallback callback = instance.friendCheckedCallback.get(requestID);
                if(callback != null) {
                    // The interface method is onFriendsChecked, taking relations, failed users and
                    // error in that order.
                    callback.onFriendsChecked(ZIMCovert.getZIMFriendRelationInfo(friendRelationInfoList),
                            ZIMCovert.getErrorUserInfoList(errorUserList),
                            ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.friendCheckedCallback.remove(requestID);
            }
        });
    }
    /**
     * Friend alias update result; returns the updated friend info.
     */
    @Override
    public void onFriendAliasUpdated(long instanceID,ZIMGenFriendInfo friendInfo,ZIMGenError genError,int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // Early return without an instance.
                if(instance == null) return;
                // friendAliasCallback holds the callback for this requestID.
                ZIMFriendAliasUpdatedCallback callback = instance.friendAliasCallback.get(requestID);
                if(callback != null) {
                    callback.onFriendAliasUpdated(ZIMCovert.getZIMFriendInfo(friendInfo),
                            ZIMCovert.getZimError(genError));
                }
                // Entry removed after delivery.
                instance.friendAliasCallback.remove(requestID);
            }
        });
    }
    /**
     * Friend attribute update result; returns the updated friend info.
     */
    @Override
    public void onFriendAttributesUpdated(long instanceID,ZIMGenFriendInfo friendInfo,ZIMGenError genError,int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // No instance, no delivery.
                if(instance == null) return;
                // friendAttributesUpdatedCallback is keyed by requestID.
                ZIMFriendAttributesUpdatedCallback callback = instance.friendAttributesUpdatedCallback.get(requestID);
                if(callback != null) {
                    callback.onFriendAttributesUpdated(ZIMCovert.getZIMFriendInfo(friendInfo),
                            ZIMCovert.getZimError(genError));
                }
                // Removal after delivery.
                instance.friendAttributesUpdatedCallback.remove(requestID);
            }
        });
    }
    /**
     * Friend info query result; found friends and failed users are converted separately.
     */
    @Override
    public void onFriendInfosQueried(long instanceID,ArrayList<ZIMGenFriendInfo> friendInfoList,
                                     ArrayList<ZIMGenErrorUserInfo> errorUserList,ZIMGenError genError,
                                     int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // Early exit without an instance.
                if(instance == null) return;
                // friendQueriedCallback holds the callback for this requestID.
                ZIMFriendsInfoQueriedCallback callback = instance.friendQueriedCallback.get(requestID);
                if(callback != null) {
                    // getZIMFriendInfoArrayList converts the found friends in input order.
                    callback.onFriendsInfoQueried(ZIMCovert.getZIMFriendInfoArrayList(friendInfoList),
                            ZIMCovert.getErrorUserInfoList(errorUserList),
                            ZIMCovert.getZimError(genError));
                }
                // Entry cleared after delivery.
                instance.friendQueriedCallback.remove(requestID);
            }
        });
    }
    /* end friend callbacks */
    @Override
    public void onFriendApplicationAccepted(long handle, ZIMGenFriendInfo friendInfo, ZIMGenError errorInfo, int sequence) {
        // Friend application acceptance result; delivers the resulting friend info.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // friendApplicationAcceptedCallback is keyed by the request's sequence.
                    ZIMFriendApplicationAcceptedCallback callback = instance.friendApplicationAcceptedCallback.get(sequence);
                    if (null != callback){
                        // Friend info and error are converted before delivery.
                        callback.onFriendApplicationAccepted(ZIMCovert.getZIMFriendInfo(friendInfo),ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal after delivery.
                    instance.friendApplicationAcceptedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Friend application rejection result; the rejected user's info is converted with getUserInfo.
     */
    @Override
    public void onFriendApplicationRejected(long handle, ZIMGenUserInfo zimUserInfo, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // friendApplicationRejectedCallback holds the callback for this sequence.
                    ZIMFriendApplicationRejectedCallback callback = instance.friendApplicationRejectedCallback.get(sequence);
                    if (null != callback){
                        callback.onFriendApplicationRejected(ZIMCovert.getUserInfo(zimUserInfo),ZIMCovert.getZimError(errorInfo));
                    }
                    // Entry removed after delivery.
                    instance.friendApplicationRejectedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Friend list query result; nextFlag is an int forwarded for paging.
     */
    @Override
    public void onFriendListQueried(long handle, ArrayList<ZIMGenFriendInfo> friendInfoList, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // friendListQueriedCallback is keyed by sequence.
                    ZIMFriendListQueriedCallback callback = instance.friendListQueriedCallback.get(sequence);
                    if (null != callback){
                        // Friends are converted with getZIMFriendInfoArrayList before delivery.
                        callback.onFriendListQueried(ZIMCovert.getZIMFriendInfoArrayList(friendInfoList), nextFlag,ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal after delivery.
                    instance.friendListQueriedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Friend application list query result; paged by the int nextFlag.
     */
    @Override
    public void onFriendApplicationListQueried(long handle, ArrayList<ZIMGenFriendApplicationInfo> infoArrayList, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // friendApplicationListQueriedCallback holds the callback for this sequence.
                    ZIMFriendApplicationListQueriedCallback callback = instance.friendApplicationListQueriedCallback.get(sequence);
                    if (null != callback){
                        // Applications are converted with getZIMGenFriendApplicationInfoArrayList.
                        callback.onFriendApplicationListQueried(ZIMCovert.getZIMGenFriendApplicationInfoArrayList(infoArrayList), nextFlag,ZIMCovert.getZimError(errorInfo));
                    }
                    // Entry cleared after delivery.
                    instance.friendApplicationListQueriedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Blacklist add result; only users that failed are reported.
     */
    @Override
    public void onBlacklistUsersAdded(long handle, ArrayList<ZIMGenErrorUserInfo> userInfoList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // blacklistUsersAddedCallback is keyed by sequence.
                    ZIMBlacklistUsersAddedCallback callback = instance.blacklistUsersAddedCallback.get(sequence);
                    if (null != callback){
                        // An empty failed list with a success error means every user was added.
                        callback.onBlacklistUsersAdded(ZIMCovert.getErrorUserInfoList(userInfoList),ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal after delivery.
                    instance.blacklistUsersAddedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Blacklist remove result, shaped like the add result.
     */
    @Override
    public void onBlacklistUsersRemoved(long handle, ArrayList<ZIMGenErrorUserInfo> userInfoList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // blacklistUsersRemovedCallback holds the callback for this sequence.
                    ZIMBlacklistUsersRemovedCallback callback = instance.blacklistUsersRemovedCallback.get(sequence);
                    if (null != callback){
                        callback.onBlacklistUsersRemoved(ZIMCovert.getErrorUserInfoList(userInfoList),ZIMCovert.getZimError(errorInfo));
                    }
                    // Entry removed after delivery.
                    instance.blacklistUsersRemovedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Blacklist query result; users are converted with getUserInfoList and nextFlag passes
     * through.
     */
    @Override
    public void onBlacklistQueried(long handle, ArrayList<ZIMGenUserInfo> blacklist, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // blacklistQueriedCallback is keyed by sequence.
                    ZIMBlacklistQueriedCallback callback = instance.blacklistQueriedCallback.get(sequence);
                    if (null != callback){
                        callback.onBlacklistQueried(ZIMCovert.getUserInfoList(blacklist), nextFlag,ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal after delivery.
                    instance.blacklistQueriedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Blacklist check result; the boolean is forwarded as received.
     */
    @Override
    public void onBlacklistChecked(long handle, boolean isUserInBlacklist, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // blacklistCheckedCallback holds the callback for this sequence.
                    ZIMBlacklistCheckedCallback callback = instance.blacklistCheckedCallback.get(sequence);
                    if (null != callback){
                        // Example: a true flag with a success error tells the caller the user is
                        // on the blacklist.
                        callback.onBlacklistChecked(isUserInBlacklist, ZIMCovert.getZimError(errorInfo));
                    }
                    // Entry cleared after delivery.
                    instance.blacklistCheckedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Friend search result; paged by the int nextFlag.
     */
    @Override
    public void onFriendsSearched(long handle, ArrayList<ZIMGenFriendInfo> friendInfoList, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // friendSearchedCallbackHashMap is keyed by sequence.
                    ZIMFriendsSearchedCallback callback = instance.friendSearchedCallbackHashMap.get(sequence);
                    if (null != callback){
                        callback.onFriendsSearched(ZIMCovert.getZIMFriendInfoArrayList(friendInfoList), nextFlag, ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal after delivery.
                    instance.friendSearchedCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    /**
     * Friend info change event; delivered to eventHandler without any sequence.
     */
    @Override
    public void onFriendInfoUpdated(long handle, ArrayList<ZIMGenFriendInfo> friendInfoList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // The local named callback here is the instance's event handler.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // Converted friends are delivered with the owning instance.
                        callback.onFriendInfoUpdated(instance, ZIMCovert.getZIMFriendInfoArrayList(friendInfoList));
                    }
                }
            }
        });
    }

    /**
     * Friend list change event; the int action is mapped with getZIMFriendListChangeAction.
     */
    @Override
    public void onFriendListChanged(long handle, int action, ArrayList<ZIMGenFriendInfo> friendInfoList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // A null event handler drops the event.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // Friends are passed before the mapped action, following the handler's
                        // parameter order.
                        callback.onFriendListChanged(instance, ZIMCovert.getZIMFriendInfoArrayList(friendInfoList), ZIMFriendListChangeAction.getZIMFriendListChangeAction(action));
                    }
                }
            }
        });
    }

    /**
     * Friend application update event; applications are converted before delivery.
     */
    @Override
    public void onFriendApplicationUpdated(long handle, ArrayList<ZIMGenFriendApplicationInfo> friendApplicationList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // No handler, no delivery.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // Converted applications go to the handler with the instance.
                        callback.onFriendApplicationUpdated(instance, ZIMCovert.getZIMGenFriendApplicationInfoArrayList(friendApplicationList));
                    }
                }
            }
        });
    }

    /**
     * Blacklist change event; the int action is mapped through
     * ZIMBlacklistChangeAction.getZIMFriendListChangeAction.
     */
    @Override
    public void onBlacklistChanged(long handle, int action, ArrayList<ZIMGenUserInfo> userList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // A null handler ends the task.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // Users are converted with getUserInfoList and passed before the action.
                        callback.onBlacklistChanged(instance, ZIMCovert.getUserInfoList(userList),ZIMBlacklistChangeAction.getZIMFriendListChangeAction(action));
                    }
                }
            }
        });
    }

    /**
     * Friend application list change event; the int action is mapped to
     * ZIMFriendApplicationListChangeAction.
     */
    @Override
    public void onFriendApplicationListChange(long handle, int action, ArrayList<ZIMGenFriendApplicationInfo> friendApplicationList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Dropped when no handler is set.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // Applications and mapped action are delivered in that order.
                        callback.onFriendApplicationListChanged(instance, ZIMCovert.getZIMGenFriendApplicationInfoArrayList(friendApplicationList),ZIMFriendApplicationListChangeAction.getZIMFriendApplicationListChangeAction(action));
                    }
                }
            }
        });
    }

    /**
     * Message import result; shares messageImportedCallback with the import progress handler, and
     * this final result clears the entry.
     */
    @Override
    public void onMessageImported(long handle, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Lookup by the import request's sequence.
                    ZIMMessageImportedCallback callback = instance.messageImportedCallback.get(sequence);
                    if (null != callback){
                        callback.onMessageImported(ZIMCovert.getZimError(errorInfo));
                    }
                    // After this removal, any import progress for the same sequence finds no
                    // callback.
                    instance.messageImportedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Message export result; shares messageExportedCallback with export progress and clears it
     * here.
     */
    @Override
    public void onMessageExported(long handle, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Lookup by the export request's sequence.
                    ZIMMessageExportedCallback callback = instance.messageExportedCallback.get(sequence);
                    if (null != callback){
                        callback.onMessageExported(ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal ends export notifications for this sequence.
                    instance.messageExportedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Export progress; uses the same callback as the final export result and removes nothing, so
     * the entry lasts until onMessageExported.
     */
    @Override
    public void onMessageExportingProgress(long handle, long handledMessageCount, long totalMessageCount, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Reads, without removing, the export callback for this sequence.
                    ZIMMessageExportedCallback callback = instance.messageExportedCallback.get(sequence);
                    if (null != callback){
                        // Counts pass through; for example 40 of 200 messages reaches the callback
                        // as 40 and 200.
                        callback.onMessageExportingProgress(handledMessageCount, totalMessageCount);
                    }
                }
            }
        });
    }

    /**
     * Import progress; shares messageImportedCallback with onMessageImported and leaves the entry
     * in place.
     */
    @Override
    public void onMessageImportingProgress(long handle, long handledMessageCount, long totalMessageCount, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Reads, without removing, the import callback for this sequence.
                    ZIMMessageImportedCallback callback = instance.messageImportedCallback.get(sequence);
                    if (null != callback){
                        // Handled and total counts are forwarded unchanged.
                        callback.onMessageImportingProgress(handledMessageCount, totalMessageCount);
                    }
                }
            }
        });
    }

    /**
     * File cache clear result; only the converted error is delivered.
     */
    @Override
    public void onFileCacheCleared(long handle, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // fileCacheClearedCallback is keyed by sequence.
                    ZIMFileCacheClearedCallback callback = instance.fileCacheClearedCallback.get(sequence);
                    if (null != callback){
                        callback.onFileCacheCleared(ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal after delivery.
                    instance.fileCacheClearedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * File cache query result; cache info is converted with getZIMFileCacheInfo.
     */
    @Override
    public void onFileCacheQueried(long handle, ZIMGenFileCacheInfo fileCacheInfo, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // fileCacheQueriedCallback holds the callback for this sequence.
                    ZIMFileCacheQueriedCallback callback = instance.fileCacheQueriedCallback.get(sequence);
                    if (null != callback){
                        callback.onFileCacheQueried(ZIMCovert.getZIMFileCacheInfo(fileCacheInfo),ZIMCovert.getZimError(errorInfo));
                    }
                    // Entry cleared after delivery.
                    instance.fileCacheQueriedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Connection state event; state and event ints are mapped to enums and extendedData is parsed
     * through ZIMCovert.getJsonObject.
     */
    @Override
    public void onConnectionStateChanged(long handle, int state, int event, String extendedData) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // No handler, no delivery.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // The handler receives state, event and the JSON object built from the
                        // extended data string.
                        callback.onConnectionStateChanged(instance, ZIMConnectionState.getZIMConnectionState(state), ZIMConnectionEvent.getZIMConnectionEvent(event), ZIMCovert.getJsonObject(extendedData));
                    }
                }
            }
        });
    }

    /**
     * Instance-wide error event delivered to eventHandler.
     */
    @Override
    public void onError(long handle, ZIMGenError errorInfo) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // A null handler drops the error.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // The generated error is converted to ZIMError before delivery.
                        callback.onError(instance, ZIMCovert.getZimError(errorInfo));
                    }
                }
            }
        });
    }

    /**
     * Token expiry warning; the int second value is forwarded unchanged.
     */
    @Override
    public void onTokenWillExpire(long handle, int second) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Dropped when no handler is set.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // Example: a value of 30 reaches the handler as 30.
                        callback.onTokenWillExpire(instance, second);
                    }
                }
            }
        });
    }

    /**
     * User info update event; the full user info is converted with getUserInfo.
     */
    @Override
    public void onUserInfoUpdated(long handle, ZIMGenFullUserInfo info) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // A null handler ends the task.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // The converted info is delivered with the owning instance.
                        callback.onUserInfoUpdated(instance, ZIMCovert.getUserInfo(info));
                    }
                }
            }
        });
    }

    /**
     * User rule update event; converted with getZIMUserRule.
     */
    @Override
    public void onUserRuleUpdated(long handle, ZIMGenUserRule userRule) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // No handler, nothing delivered.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // Delivers the converted rule with the instance.
                        callback.onUserRuleUpdated(instance, ZIMCovert.getZIMUserRule(userRule));
                    }
                }
            }
        });
    }

    /**
     * User status update event; statuses are converted one by one in input order.
     */
    @Override
    public void onUserStatusUpdated(long handle, ArrayList<ZIMGenUserStatus> userStatusList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // Dropped when no handler is set.
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // The list is built only after the handler check, so no conversion happens
                        // for a missing handler.
                        ArrayList<ZIMUserStatus> zimUserStatusList = new ArrayList<>();
                        // The loop requires userStatusList to be non-null; an empty list yields an
                        // empty event list.
                        for (ZIMGenUserStatus info : userStatusList) {
                            zimUserStatusList.add(ZIMCovert.getZIMUserStatus(info));
                        }
                        // The converted list is delivered once the loop completes.
                        callback.onUserStatusUpdated(instance, zimUserStatusList);
                    }
                }
            }
        });
    }

    /**
     * Conversation change event; change infos are converted with getConversationChangeInfoList.
     */
    @Override
    public void onConversationChanged(long handle, ArrayList<ZIMGenConversationChangeInfo> conversationChangeInfoList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    // A missing handler returns without converting.
                    if (null == callback){
                        return;
                    }
                    // Converted changes go to the handler with the instance.
                    callback.onConversationChanged(instance, ZIMCovert.getConversationChangeInfoList(conversationChangeInfoList));
                }
            }
        });
    }
	/**
	 * Conversation sync state event; the int state is mapped with getZIMConversationSyncState.
	 */
	@Override
	public void onConversationSyncStateChanged(long handle, int state) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// The handler is read once into a local before the null check.
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler != null) {
						// Only the mapped state and the instance are delivered.
						eventHandler
								.onConversationSyncStateChanged(instance,
								ZIMConversationSyncState
										.getZIMConversationSyncState(
												state));
					}
				}
			}
		});
	}

	/**
	 * Event for all conversations being deleted; info is converted with
	 * getConversationsAllDeletedInfo.
	 */
	@Override
	public void onConversationsAllDeletedEvent(long handle,
	                                           ZIMGenConversationsAllDeletedInfo info) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Local copy of the handler for the check and the call.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// No handler, nothing delivered.
					if (eventHandler == null) {
						return;
					}
					// The converted info goes to the handler's onConversationsAllDeleted.
					eventHandler
							.onConversationsAllDeleted(instance,
									ZIMCovert.getConversationsAllDeletedInfo(
											info));
				}
			}
		});
	}

	/**
	 * Total unread count update event; the int count is forwarded unchanged.
	 */
	@Override
	public void onConversationTotalUnreadMessageCountUpdated(long handle,
	                                                         int totalUnreadMessageCount) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// Dropped when no handler is set.
					if (eventHandler == null) {
						return;
					}
					// Example: a total of 8 reaches the handler as 8.
					eventHandler
							.onConversationTotalUnreadMessageCountUpdated(
									instance, totalUnreadMessageCount);
				}
			}
		});
	}

	/**
	 * Conversation receipt change event; receipts are converted with getMessageReceiptInfos.
	 */
	@Override
	public void onConversationMessageReceiptChanged(long handle,
	                                                ArrayList<ZIMGenMessageReceiptInfo> infos) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// No handler ends the task.
					if (eventHandler == null) {
						return;
					}
					// Converted receipts go to the handler with the instance.
					eventHandler
							.onConversationMessageReceiptChanged(instance,
									ZIMCovert.getMessageReceiptInfos(infos));
				}
			}
		});
	}

	/**
	 * Peer message event without received info; messages are converted and the sender ID passes
	 * through.
	 */
	@Override
	public void onReceivePeerMessage(long handle,
	                                 ArrayList<ZIMGenMessage> messageList, String fromUserId) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// With no handler the messages are not converted.
					if (eventHandler == null) {
						return;
					}
					// The list conversion happens once and the result is passed on directly.
					ArrayList<ZIMMessage> zimMessageList = ZIMCovert
							.getZIMMessageList(messageList);
					// The handler receives instance, messages and sender ID.
					eventHandler
							.onReceivePeerMessage(instance, zimMessageList,
									fromUserId);
				}
			}
		});
	}

	/**
	 * Peer message event that also carries received info, from which a public
	 * ZIMMessageReceivedInfo is built.
	 */
	@Override
	public void onPeerMessageReceived(long handle,
	                                  ArrayList<ZIMGenMessage> messageList,
	                                  ZIMGenMessageReceivedInfo info, String fromUserId) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// No handler, nothing converted or delivered.
					if (eventHandler == null) {
						return;
					}
					// Messages are converted before the received info is built.
					ArrayList<ZIMMessage> zimMessageList = ZIMCovert
							.getZIMMessageList(messageList);
					// A new ZIMMessageReceivedInfo is built for each event rather than reused.
					ZIMMessageReceivedInfo oInfo = new ZIMMessageReceivedInfo();
					// Only isOfflineMessage is copied from the generated info; info must be
					// non-null for this read.
					oInfo.isOfflineMessage = info
							.getIsOfflineMessage();
					// Messages, received info and sender ID go to onPeerMessageReceived.
					eventHandler
							.onPeerMessageReceived(instance, zimMessageList,
									oInfo, fromUserId);
				}
			}
		});
	}

	/**
	 * Room message event without received info; the room ID passes through.
	 */
	@Override
	public void onReceiveRoomMessage(long handle,
	                                 ArrayList<ZIMGenMessage> messageList, String fromRoomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// No handler drops the event.
					if (eventHandler == null) {
						return;
					}
					// Messages are converted inline and delivered with the room ID.
					eventHandler
							.onReceiveRoomMessage(instance,
									ZIMCovert.getZIMMessageList(messageList),
									fromRoomID);
				}
			}
		});
	}

	/**
	 * Room message event with received info, built the same way as for peer messages.
	 */
	@Override
	public void onRoomMessageReceived(long handle,
	                                  ArrayList<ZIMGenMessage> messageList,
	                                  ZIMGenMessageReceivedInfo info, String fromRoomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// Dropped when no handler is set.
					if (eventHandler == null) {
						return;
					}
					// A fresh received-info object is built for this event.
					ZIMMessageReceivedInfo oInfo = new ZIMMessageReceivedInfo();
					// Copies only the offline flag; info must be non-null for this read.
					oInfo.isOfflineMessage = info
							.getIsOfflineMessage();
					// Converted messages, received info and room ID go to the handler.
					eventHandler
							.onRoomMessageReceived(instance,
									ZIMCovert.getZIMMessageList(messageList),
									oInfo, fromRoomID);
				}
			}
		});
	}

	/**
	 * Group message event without received info; the group ID passes through.
	 */
	@Override
	public void onReceiveGroupMessage(long handle,
	                                  ArrayList<ZIMGenMessage> messageList, String fromGroupID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// No handler ends the task.
					if (eventHandler == null) {
						return;
					}
					// Messages are converted inline and delivered with the group ID.
					eventHandler
							.onReceiveGroupMessage(instance,
									ZIMCovert.getZIMMessageList(messageList),
									fromGroupID);
				}
			}
		});
	}

	/**
	 * Group message event with received info, built as for peer and room messages.
	 */
	@Override
	public void onGroupMessageReceived(long handle,
	                                   ArrayList<ZIMGenMessage> messageList,
	                                   ZIMGenMessageReceivedInfo info, String fromGroupID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// Dropped without a handler.
					if (eventHandler == null) {
						return;
					}
					// A new received-info object for this event.
					ZIMMessageReceivedInfo oInfo = new ZIMMessageReceivedInfo();
					// Only the offline flag is copied; info must be non-null for this read.
					oInfo.isOfflineMessage = info
							.getIsOfflineMessage();
					// Converted messages, received info and group ID go to the handler.
					eventHandler
							.onGroupMessageReceived(instance,
									ZIMCovert.getZIMMessageList(messageList),
									oInfo, fromGroupID);
				}
			}
		});
	}

	/**
	 * Broadcast message event; a single message is converted with getZIMMessage.
	 */
	@Override
	public void onBroadcastMessageReceived(long handle,
	                                       ZIMGenMessage message) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// No handler, no delivery.
					if (eventHandler == null) {
						return;
					}
					// The converted message goes to onBroadcastMessageReceived.
					eventHandler
							.onBroadcastMessageReceived(instance,
									ZIMCovert.getZIMMessage(message));
				}
			}
		});
	}

	/**
	 * Revoke event; each message is converted and cast to ZIMRevokeMessage.
	 */
	@Override
	public void onMessageRevokeReceived(long handle,
	                                    ArrayList<ZIMGenMessage> messageList) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// Dropped when no handler is set.
					if (eventHandler == null) {
						return;
					}
					// A raw ArrayList is created and filled with revoke messages in input order.
					ArrayList<ZIMRevokeMessage> revokeMessage = new ArrayList();
					// The loop needs messageList to be non-null; an empty list yields an empty
					// event list.
					for (ZIMGenMessage zimGenMessage : messageList) {
						// Each converted message must be a ZIMRevokeMessage or the cast throws
						// ClassCastException on the handler's thread.
						revokeMessage
								.add((ZIMRevokeMessage) ZIMCovert
										.getZIMMessage(zimGenMessage));
					}
					// The filled list goes to onMessageRevokeReceived.
					eventHandler
							.onMessageRevokeReceived(instance, revokeMessage);
				}
			}
		});
	}

	/**
	 * Message deletion event from elsewhere, distinct from the per-request deletion result; info
	 * is converted with getZIMMessageDeletedInfo.
	 */
	@Override
	public void onEventMessageDeleted(long handle,
	                                  ZIMGenMessageDeletedInfo deletedInfo) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// No handler ends the task before conversion.
					if (eventHandler == null) {
						return;
					}
					// Conversion happens once, just before delivery.
					ZIMMessageDeletedInfo info = ZIMCovert
							.getZIMMessageDeletedInfo(deletedInfo);
					// Delivered through the handler's onMessageDeleted.
					eventHandler
							.onMessageDeleted(instance, info);
				}
			}
		});
	}

	/**
	 * Message receipt change event; receipts are converted with getMessageReceiptInfos.
	 */
	@Override
	public void onMessageReceiptChanged(long handle,
	                                    ArrayList<ZIMGenMessageReceiptInfo> infos) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// Dropped without a handler.
					if (eventHandler == null) {
						return;
					}
					// Converted receipts go to onMessageReceiptChanged.
					eventHandler
							.onMessageReceiptChanged(instance,
									ZIMCovert.getMessageReceiptInfos(infos));
				}
			}
		});
	}

	/**
	 * Sent status change event; infos are converted with getMessageSentStatusChangeInfos.
	 */
	@Override
	public void onMessageSentStatusChanged(long handle,
	                                       ArrayList<ZIMGenMessageSentStatusChangeInfo> messageSentStatusChangeInfoList) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// No handler, no delivery.
					if (eventHandler == null) {
						return;
					}
					// The converted infos go to onMessageSentStatusChanged with the instance.
					eventHandler
							.onMessageSentStatusChanged(instance,
									ZIMCovert
											.getMessageSentStatusChangeInfos(
													messageSentStatusChangeInfoList));
				}
			}
		});
	}

	/**
	 * Room member join event; members are converted with getUserInfoList and the room ID passes
	 * through.
	 */
	@Override
	public void onRoomMemberJoined(long handle,
	                               ArrayList<ZIMGenUserInfo> memberList, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				// An unknown handle ends the task.
				if (instance == null) {
					return;
				}
				ZIMEventHandler eventHandler = instance.eventHandler;
				// A null handler drops the event.
				if (eventHandler == null) {
					return;
				}
				// Converted members and room ID go to the handler.
				eventHandler
						.onRoomMemberJoined(instance,
								ZIMCovert.getUserInfoList(
										memberList),
								roomID);
			}
		});
	}

	/**
	 * Room member leave event, shaped like the join event.
	 */
	@Override
	public void onRoomMemberLeft(long handle,
	                             ArrayList<ZIMGenUserInfo> memberList, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				// Early exit without an instance.
				if (instance == null) {
					return;
				}
				ZIMEventHandler eventHandler = instance.eventHandler;
				// No handler, no delivery.
				if (eventHandler == null) {
					return;
				}
				// Converted members and room ID go to onRoomMemberLeft.
				eventHandler
						.onRoomMemberLeft(instance,
								ZIMCovert.getUserInfoList(
										memberList),
								roomID);
			}
		});
	}

	/**
	 * Room state event; state and event ints are mapped to ZIMRoomState and ZIMRoomEvent, and
	 * extendedData is parsed by getJsonObject.
	 */
	@Override
	public void onRoomStateChanged(long handle, int state, int event,
	                               String extendedData, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler != null) {
						// Mapped state, mapped event, parsed extended data and room ID are
						// delivered in that order.
						eventHandler.onRoomStateChanged(instance,
								ZIMRoomState
										.getZIMRoomState(
												state),
								ZIMRoomEvent
										.getZIMRoomEvent(
												event),
								ZIMCovert.getJsonObject(
										extendedData),
								roomID);
					}
				}
			}
		});
	}

	/**
	 * Room attribute update event; one update info is converted with getRoomAttributesUpdateInfo.
	 */
	@Override
	public void onRoomAttributesUpdated(long handle,
	                                    ZIMGenRoomAttributesUpdateInfo info, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler != null) {
						// The converted info and room ID go to the handler.
						eventHandler.onRoomAttributesUpdated(
								instance,
								ZIMCovert
										.getRoomAttributesUpdateInfo(
												info),
								roomID);
					}
				}
			}
		});
	}

	/**
	 * Batch room attribute update event; the info list is converted with
	 * getRoomAttributesUpdateInfos.
	 */
	@Override
	public void onRoomAttributesBatchUpdated(long handle,
	                                         ArrayList<ZIMGenRoomAttributesUpdateInfo> infos, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler != null) {
						// Converted infos and room ID go to the handler.
						eventHandler.onRoomAttributesBatchUpdated(
								instance,
								ZIMCovert
										.getRoomAttributesUpdateInfos(
												infos),
								roomID);
					}
				}
			}
		});
	}

	/**
	 * Room member attribute update event; member updates and operated info are converted
	 * separately.
	 */
	@Override
	public void onRoomMemberAttributesUpdated(long handle,
	                                          ArrayList<ZIMGenRoomMemberAttributesUpdateInfo> infos,
	                                          ZIMGenRoomOperatedInfo operatedInfo, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler != null) {
						// Updates, operated info and room ID are delivered in that order.
						eventHandler.onRoomMemberAttributesUpdated(
								instance,
								ZIMCovert
										.getRoomMemberAttributesUpdateInfos(
												infos),
								ZIMCovert
										.getRoomOperatedInfo(
												operatedInfo),
								roomID);
					}
				}
			}
		});
	}

	/**
	 * Group state event; state and event ints are mapped to enums, and operated info and group
	 * info are converted.
	 */
	@Override
	public void onGroupStateChanged(long handle, int state, int event,
	                                ZIMGenGroupOperatedInfo operatedInfo, ZIMGenFullGroupInfo groupInfo) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Handler read into a local.
					ZIMEventHandler eventHandler = instance.eventHandler;
					// No handler ends the task.
					if (eventHandler == null) {
						return;
					}
					// Mapped state, mapped event, operated info and full group info go to
					// onGroupStateChanged.
					eventHandler
							.onGroupStateChanged(instance,
									ZIMGroupState
											.getZIMGroupState(
													state),
									ZIMGroupEvent
											.getZIMGroupEvent(
													event),
									ZIMCovert.getGroupOperatedInfo(
											operatedInfo),
									ZIMCovert.getFullGroupInfo(
											groupInfo));
				}
			}
		});
	}

	/**
	 * Be-invite mode update result; the int mode is mapped with getZIMGroupBeInviteMode.
	 */
	@Override
	public void onGroupBeInviteModeUpdated(long handle, String groupID,
	                                       int mode, ZIMGenError errorInfo, int sequence) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				// An unknown handle ends the task.
				if (instance == null) {
					return;
				}
				// groupBeInviteModeUpdateCallbacks is keyed by the request's sequence.
				ZIMGroupBeInviteModeUpdatedCallback callback = instance.groupBeInviteModeUpdateCallbacks
						.get(sequence);
				if (callback != null) {
					// Group ID, mapped mode and converted error are delivered.
					callback.onGroupBeInviteModeUpdated(
							groupID,
							ZIMGroupBeInviteMode
									.getZIMGroupBeInviteMode(
											mode),
							ZIMCovert.getZimError(errorInfo));
				}
				// Integer.valueOf makes the call resolve to remove(Object), so the sequence is
				// treated as a key even on a collection type that also offers remove by index.
				instance.groupBeInviteModeUpdateCallbacks
						.remove(Integer.valueOf(sequence));
			}
		});
	}

	/**
	 * Invite mode update result; the int mode is mapped with getZIMGroupInviteMode.
	 */
	@Override
	public void onGroupInviteModeUpdated(long handle, String groupID,
	                                     int mode, ZIMGenError errorInfo, int sequence) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				// Early exit without an instance.
				if (instance == null) {
					return;
				}
				// groupInviteModeUpdateCallbacks holds the callback for this sequence.
				ZIMGroupInviteModeUpdatedCallback callback = instance.groupInviteModeUpdateCallbacks
						.get(sequence);
				if (callback != null) {
					// Group ID, mapped mode and error are delivered.
					callback.onGroupInviteModeUpdated(
							groupID,
							ZIMGroupInviteMode
									.getZIMGroupInviteMode(
											mode),
							ZIMCovert.getZimError(errorInfo));
				}
				// Boxed removal by key, as in the be-invite mode handler.
				instance.groupInviteModeUpdateCallbacks
						.remove(Integer.valueOf(sequence));
			}
		});
	}

	/**
	 * Group verification info update event; verify info and operated info are converted
	 * separately.
	 */
	@Override
	public void onGroupVerifyInfoUpdated(long handle,
	                                     ZIMGenGroupVerifyInfo verifyInfo, ZIMGenGroupOperatedInfo operatedInfo,
	                                     String groupID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				// An unknown handle drops the event.
				if (instance == null) {
					return;
				}
				ZIMEventHandler eventHandler = instance.eventHandler;
				// No handler, no delivery.
				if (eventHandler == null) {
					return;
				}
				// Converted verify info, operated info and group ID go to the handler.
				eventHandler
						.onGroupVerifyInfoUpdated(instance,
								ZIMCovert.getZIMGroupVerifyInfo(
										verifyInfo),
								ZIMCovert.getGroupOperatedInfo(
										operatedInfo),
								groupID);
			}
		});
	}

	/**
	 * Group application list change event; the int action is mapped to
	 * ZIMGroupApplicationListChangeAction.
	 */
	@Override
	public void onGroupApplicationListChanged(long handle,
	                                          ArrayList<ZIMGenGroupApplicationInfo> applicationList, int action) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				// Early exit without an instance.
				if (instance == null) {
					return;
				}
				ZIMEventHandler eventHandler = instance.eventHandler;
				// Dropped when no handler is set.
				if (eventHandler == null) {
					return;
				}
				// Converted applications and mapped action are delivered in that order.
				eventHandler
						.onGroupApplicationListChanged(
								instance,
								ZIMCovert
										.getZIMGenGroupApplicationInfoArrayList(
												applicationList),
								ZIMGroupApplicationListChangeAction
										.getZIMGroupApplicationListChangeAction(
												action));
			}
		});
	}

	/**
	 * Group application update event; applications are converted before delivery.
	 */
	@Override
	public void onGroupApplicationUpdated(long handle,
	                                      ArrayList<ZIMGenGroupApplicationInfo> applicationList) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				// No instance ends the task.
				if (instance == null) {
					return;
				}
				ZIMEventHandler eventHandler = instance.eventHandler;
				// No handler, nothing delivered.
				if (eventHandler == null) {
					return;
				}
				// Converted applications go to onGroupApplicationUpdated.
				eventHandler
						.onGroupApplicationUpdated(instance,
								ZIMCovert
										.getZIMGenGroupApplicationInfoArrayList(
												applicationList));
			}
		});
	}

    /**
     * Join mode update result; the int mode is mapped with getZIMGroupJoinMode.
     */
    @Override
    public void onGroupJoinModeUpdated(long handle, String groupID, int mode, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Single-line early return when the instance is gone.
                if(zim == null) return;
                // groupJoinModeUpdateCallbacks is keyed by the request's sequence.
                ZIMGroupJoinModeUpdatedCallback callback = zim.groupJoinModeUpdateCallbacks.get(sequence);
                if(callback!=null) {
                    // Group ID, mapped mode and error are delivered.
                    callback.onGroupJoinModeUpdated(groupID, ZIMGroupJoinMode.getZIMGroupJoinMode(mode), ZIMCovert.getZimError(errorInfo));
                }
                // Removed by boxed key after delivery.
                zim.groupJoinModeUpdateCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    /**
     * Join application acceptance result; its callback is stored in the untyped commonCallbacks
     * map.
     */
    @Override
    public void onGroupJoinApplicationAccepted(long handle, String groupID, String userID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // No instance, nothing happens.
                if(zim == null) return;
                // The entry under this sequence must be a ZIMGroupJoinApplicationAcceptedCallback,
                // or the cast below throws ClassCastException.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupJoinApplicationAcceptedCallback) callback).onGroupJoinApplicationAccepted(groupID, userID, ZIMCovert.getZimError(errorInfo));
                }
                // Removing from commonCallbacks frees the sequence for other request kinds sharing
                // that map.
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    /**
     * Join application rejection result; also resolved from commonCallbacks.
     */
    @Override
    public void onGroupJoinApplicationRejected(long handle, String groupID, String userID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early exit without an instance.
                if(zim == null) return;
                // The stored object must be a ZIMGroupJoinApplicationRejectedCallback for the cast
                // to succeed.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupJoinApplicationRejectedCallback) callback).onGroupJoinApplicationRejected(groupID, userID, ZIMCovert.getZimError(errorInfo));
                }
                // Entry removed by boxed key after delivery.
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    /**
     * Join application sent result; resolved from commonCallbacks and given the group ID and
     * error.
     */
    @Override
    public void onGroupJoinApplicationSent(long handle, String groupID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // No instance ends the task.
                if(zim == null) return;
                // The stored object must be a ZIMGroupJoinApplicationSentCallback for the cast to
                // succeed.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupJoinApplicationSentCallback) callback).onGroupJoinApplicationSent(groupID, ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    /**
     * Invite applications sent result; failed users are converted with getErrorUserInfoList.
     */
    @Override
    public void onGroupInviteApplicationsSent(long handle, String groupID, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early return without an instance.
                if(zim == null) return;
                // The stored object must be a ZIMGroupInviteApplicationsSentCallback.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupInviteApplicationsSentCallback) callback).onGroupInviteApplicationsSent(groupID, ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                // Entry cleared by boxed key.
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    /**
     * Invite application rejection result; the inviter's user ID passes through unchanged.
     */
    @Override
    public void onGroupInviteApplicationsRejected(long handle, String groupID, String inviterUserID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // No instance, nothing delivered.
                if(zim == null) return;
                // The stored object is cast to ZIMGroupInviteApplicationRejectedCallback, whose
                // method is onGroupInviteApplicationRejected.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupInviteApplicationRejectedCallback) callback).onGroupInviteApplicationRejected(groupID, inviterUserID, ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    /**
     * Invite application acceptance result; the full group info is converted and the inviter ID
     * passes through.
     */
    @Override
    public void onGroupInviteApplicationsAccepted(long handle, ZIMGenFullGroupInfo groupInfo, String inviterUserID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early exit without an instance.
                if(zim == null) return;
                // The stored object must be a ZIMGroupInviteApplicationAcceptedCallback.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupInviteApplicationAcceptedCallback) callback).onGroupInviteApplicationAccepted(ZIMCovert.getFullGroupInfo(groupInfo), inviterUserID, ZIMCovert.getZimError(errorInfo));
                }
                // Entry removed after delivery.
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    /**
     * Group application list query result; paged by the int nextFlag.
     */
    @Override
    public void onGroupApplicationListQueried(long handle, ArrayList<ZIMGenGroupApplicationInfo> applicationList, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // No instance ends the task.
                if(zim == null) return;
                // The stored object must be a ZIMGroupApplicationListQueriedCallback for the cast
                // to succeed.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupApplicationListQueriedCallback) callback).onGroupApplicationListQueried(ZIMCovert.getZIMGenGroupApplicationInfoArrayList(applicationList), nextFlag, ZIMCovert.getZimError(errorInfo));
                }
                // Removal after delivery.
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    /**
     * Group name change event pushed to the handler, distinct from the per-request
     * onGroupNameUpdated result above.
     */
    @Override
    public void onEventGroupNameUpdated(long handle, String groupName, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // An unknown handle drops the event.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // A null handler ends the task.
                if(eventHandler == null) return;
                // Name, converted operated info and group ID are delivered.
                eventHandler.onGroupNameUpdated(zim, groupName, ZIMCovert.getGroupOperatedInfo(operatedInfo), groupID);
            }
        });
    }

    /**
     * Group alias change event; the operating user's ID is a plain string here, not converted
     * operated info.
     */
    @Override
    public void onEventGroupAliasUpdated(long handle, String groupAlias, String operatedUserID, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early exit without an instance.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // No handler, no delivery.
                if(eventHandler == null) return;
                // Alias, operator ID and group ID go to the handler unchanged.
                eventHandler.onGroupAliasUpdated(zim, groupAlias, operatedUserID, groupID);
            }
        });
    }

    /**
     * Group avatar change event; operated info is converted.
     */
    @Override
    public void onEventGroupAvatarUrlUpdated(long handle, String groupAvatarUrl, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // No instance ends the task.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // Dropped when no handler is set.
                if(eventHandler == null) return;
                // Avatar URL, operated info and group ID are delivered.
                eventHandler.onGroupAvatarUrlUpdated(zim, groupAvatarUrl, ZIMCovert.getGroupOperatedInfo(operatedInfo), groupID);
            }
        });
    }

    /**
     * Group notice change event.
     */
    @Override
    public void onEventGroupNoticeUpdated(long handle, String groupNotice, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early return without an instance.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // No handler, nothing delivered.
                if(eventHandler == null) return;
                // Notice text, converted operated info and group ID go to the handler.
                eventHandler.onGroupNoticeUpdated(zim, groupNotice, ZIMCovert.getGroupOperatedInfo(operatedInfo), groupID);
            }
        });
    }

    /**
     * Group attribute change event; update infos are converted with getGroupAttributesUpdateInfos.
     */
    @Override
    public void onGroupAttributesUpdated(long handle, ArrayList<ZIMGenGroupAttributesUpdateInfo> infos, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // An unknown handle drops the event.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // A null handler ends the task.
                if(eventHandler == null) return;
                // Converted updates, operated info and group ID are delivered.
                eventHandler.onGroupAttributesUpdated(zim, ZIMCovert.getGroupAttributesUpdateInfos(infos),ZIMCovert.getGroupOperatedInfo(operatedInfo),groupID);
            }
        });
    }

    /**
     * Member state change event; state and event ints are mapped to ZIMGroupMemberState and
     * ZIMGroupMemberEvent.
     */
    @Override
    public void onGroupMemberStateChanged(long handle, int state, int event, ArrayList<ZIMGenGroupMemberInfo> userList, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early exit without an instance.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // No handler, no delivery.
                if(eventHandler == null) return;
                // Mapped state, mapped event, converted members, operated info and group ID are
                // delivered in that order.
                eventHandler.onGroupMemberStateChanged(zim, ZIMGroupMemberState.getZIMGroupMemberState(state),ZIMGroupMemberEvent.getZIMGroupMemberEvent(event),ZIMCovert.getGroupMemberInfos(userList),ZIMCovert.getGroupOperatedInfo(operatedInfo),groupID);
            }
        });
    }

    /**
     * Member info change event; members and operated info are converted.
     */
    @Override
    public void onGroupMemberInfoUpdated(long handle, ArrayList<ZIMGenGroupMemberInfo> userList, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // No instance ends the task.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // Dropped when no handler is set.
                if(eventHandler == null) return;
                // Converted members, operated info and group ID go to the handler.
                eventHandler.onGroupMemberInfoUpdated(zim, ZIMCovert.getGroupMemberInfos(userList), ZIMCovert.getGroupOperatedInfo(operatedInfo),groupID);
            }
        });
    }

    /**
     * Group mute info change event; the handler method is onGroupMutedInfoUpdated.
     */
    @Override
    public void onGroupMuteInfoUpdated(long handle, ZIMGenGroupMuteInfo groupMuteInfo, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early return without an instance.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // No handler, nothing delivered.
                if(eventHandler == null) return;
                // Converted mute info, operated info and group ID are delivered.
                eventHandler.onGroupMutedInfoUpdated(zim, ZIMCovert.getGroupMuteInfo(groupMuteInfo), ZIMCovert.getGroupOperatedInfo(operatedInfo),groupID);
            }
        });
    }

    /**
     * Incoming call invitation event; info is converted and the call ID passes through.
     */
    @Override
    public void onCallInvitationReceived(long handle, ZIMGenCallInvitationReceivedInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // An unknown handle drops the event.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // A null handler ends the task.
                if(eventHandler == null) return;
                // Converted invitation info and call ID go to the handler.
                eventHandler.onCallInvitationReceived(zim,ZIMCovert.getCallInvitationReceivedInfo(info),callID);
            }
        });
    }

    /**
     * Call invitation cancel event; converted with getCallInvitationCancelInfo.
     */
    @Override
    public void onCallInvitationCancelled(long handle, ZIMGenCallInvitationCancelledInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early exit without an instance.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // No handler, no delivery.
                if(eventHandler == null) return;
                // Converted cancel info and call ID are delivered.
                eventHandler.onCallInvitationCancelled(zim, ZIMCovert.getCallInvitationCancelInfo(info), callID);
            }
        });
    }

    /**
     * Call invitation accepted event.
     */
    @Override
    public void onCallInvitationAccepted(long handle, ZIMGenCallInvitationAcceptedInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // No instance ends the task.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // Dropped when no handler is set.
                if(eventHandler == null) return;
                // Converted acceptance info and call ID go to the handler.
                eventHandler.onCallInvitationAccepted(zim, ZIMCovert.getCallInvitationAcceptedInfo(info), callID);
            }
        });
    }

    /**
     * Call invitation rejected event.
     */
    @Override
    public void onCallInvitationRejected(long handle, ZIMGenCallInvitationRejectedInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early return without an instance.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // No handler, nothing delivered.
                if(eventHandler == null) return;
                // Converted rejection info and call ID are delivered.
                eventHandler.onCallInvitationRejected(zim, ZIMCovert.getCallInvitationRejectedInfo(info), callID);
            }
        });
    }

    /**
     * Call invitation timeout event; may notify the handler twice, once through the two-argument
     * overload and once with converted info.
     */
    @Override
    public void onCallInvitationTimeout(long handle, ZIMGenCallInvitationTimeoutInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // An unknown handle drops the event.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // A null handler ends the task.
                if(eventHandler == null) return;
                // When info.AlsoInvokeDiscardMethod is true, the overload taking only the call ID
                // is called first.
                if(info.AlsoInvokeDiscardMethod) eventHandler.onCallInvitationTimeout(zim, callID);
                // The overload with converted timeout info runs in every case, after the other one
                // when both fire.
                eventHandler.onCallInvitationTimeout(zim, ZIMCovert.getCallInvitationTimeoutInfo(info), callID);
            }
        });
    }

    /**
     * Call list query result; nextFlag is a long forwarded for paging.
     */
    @Override
    public void onCallListQueried(long handle, ArrayList<ZIMGenCallInfo> callInfos,long nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // No instance ends the task.
                if(zim == null) return;
                // callListQueriedCallback is keyed by the query's sequence.
                ZIMCallInvitationListQueriedCallback callback = zim.callListQueriedCallback.get(sequence);
                if(callback!=null) {
                    // The interface method is onCallInvitationListQueried, given converted call
                    // infos, nextFlag and error.
                    callback.onCallInvitationListQueried(ZIMCovert.getCallInfos(callInfos),nextFlag, ZIMCovert.getZimError(errorInfo));
                }
                // Removed by boxed key after delivery.
                zim.callListQueriedCallback.remove(Integer.valueOf(sequence));
            }
        });
    }

    /**
     * Event for invitees whose answer timed out; the invitee IDs and call ID pass through
     * unchanged.
     */
    @Override
    public void onCallInviteesAnsweredTimeout(long handle, ArrayList<String> invitees, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early exit without an instance.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // No handler, no delivery.
                if(eventHandler == null) return;
                // The raw invitee list goes straight to the handler.
                eventHandler.onCallInviteesAnsweredTimeout(zim, invitees, callID);
            }
        });
    }

    /**
     * Call user state change event; unlike the other call events, the call ID is read from the
     * info's CallId field.
     */
    @Override
    public void onCallUserStateChanged(long handle,ZIMGenCallUserStateChangeInfo info) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // An unknown handle drops the event.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // A null handler ends the task.
                if(eventHandler == null) return;
                // info.CallId supplies the call ID, so info must be non-null here as well as for
                // the conversion.
                eventHandler.onCallUserStateChanged(zim, ZIMCovert.getCallUserStateChangedInfo(info), info.CallId);
            }
        });
    }

    /**
     * Call invitation created event; info is converted with getCallInvitationCreatedInfo.
     */
    @Override
    public void onCallInvitationCreated(long handle,ZIMGenCallInvitationCreatedInfo info,String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // No instance ends the task.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // Dropped when no handler is set.
                if(eventHandler == null) return;
                // Converted info and call ID are delivered.
                eventHandler.onCallInvitationCreated(zim,ZIMCovert.getCallInvitationCreatedInfo(info),callID);
            }
        });
    }

    /**
     * Call invitation ended event.
     */
    @Override
    public void onCallInvitationEnded(long handle, ZIMGenCallInvitationEndedInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                // Early return without an instance.
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                // No handler, nothing delivered.
                if(eventHandler == null) return;
                // Converted end info and call ID go to the handler.
                eventHandler.onCallInvitationEnded(zim, ZIMCovert.getCallInvitationEndedInfo(info), callID);
            }
        });
    }
}
