// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the ZIM instance. Each request stores
// its callback under a fresh sequence number in the map that ZIMBridge answers from, then hands
// the request to the native layer (ZIMGenMethod, here a client of the stand-in server), which
// reports back through ZIMBridge on the UI thread.
package im.zego.zim.internal;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.zim.ZIM;
import im.zego.zim.callback.*;
import im.zego.zim.entity.ZIMAppConfig;
import im.zego.zim.entity.ZIMConversationQueryConfig;
import im.zego.zim.entity.ZIMGroupInfo;
import im.zego.zim.entity.ZIMGroupMemberQueryConfig;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageQueryConfig;
import im.zego.zim.entity.ZIMUserInfo;
import im.zego.zim.enums.ZIMConversationNotificationStatus;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.internal.generated.ZIMBridge;
import im.zego.zim.internal.generated.ZIMGenMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ZIMImpl extends ZIM {

    /** Where ZIMBridge posts every result and event. */
    public static Handler uiHandler = new Handler(Looper.getMainLooper());

    private static final ConcurrentHashMap<Long, ZIMImpl> instances = new ConcurrentHashMap<>();
    private static ZIMBridge bridge;

    public ZIMEventHandler eventHandler;

    // FIELDS-BEGIN (callback maps keyed by sequence; generated from what ZIMBridge reads)
    public final ConcurrentHashMap<Integer, ZIMRoomAllLeftCallback> allRoomLeftCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMBlacklistCheckedCallback> blacklistCheckedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMBlacklistQueriedCallback> blacklistQueriedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMBlacklistUsersAddedCallback> blacklistUsersAddedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMBlacklistUsersRemovedCallback> blacklistUsersRemovedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMCallAcceptanceSentCallback> callAcceptanceSentCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMCallCancelSentCallback> callCancelSentCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMCallEndSentCallback> callEndSentCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMCallInvitationSentCallback> callInvitationSentCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMCallJoinSentCallback> callJoinSentCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMCallInvitationListQueriedCallback> callListQueriedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMCallQuitSentCallback> callQuitSentCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMCallRejectionSentCallback> callRejectionSentCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMCallingInvitationSentCallback> callingInvitationSentCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMCombineMessageDetailQueriedCallback> combineMessageDetailQueriedCallbackHashMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, Object> commonCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationDeletedCallback> conversationDeletedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationDraftSetCallback> conversationDraftSetCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationListQueriedCallback> conversationListQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationMarkSetCallback> conversationMarkSetCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationsSearchedCallback> conversationMessageGlobalSearchCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationMessagesAllDeletedCallback> conversationMessagesAllDeletedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationNotificationStatusSetCallback> conversationNotificationStatusSetCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationPinnedListQueriedCallback> conversationPinnedListQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationPinnedStateUpdatedCallback> conversationPinnedStateUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationQueriedCallback> conversationQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationMessageReceiptReadSentCallback> conversationReceiptReadCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationTotalUnreadMessageCountQueriedCallback> conversationTotalUnreadMessageCountQueriedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationUnreadMessageCountClearedCallback> conversationUnreadMessageCountClearedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationsAllDeletedCallback> conversationsAllDeletedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMConversationTotalUnreadMessageCountClearedCallback> conversationsAllUnreadMessageCountClearedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFileCacheClearedCallback> fileCacheClearedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFileCacheQueriedCallback> fileCacheQueriedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendAddedCallback> friendAddedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendAliasUpdatedCallback> friendAliasCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendApplicationAcceptedCallback> friendApplicationAcceptedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendApplicationListQueriedCallback> friendApplicationListQueriedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendApplicationRejectedCallback> friendApplicationRejectedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendAttributesUpdatedCallback> friendAttributesUpdatedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendsRelationCheckedCallback> friendCheckedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendsDeletedCallback> friendDeletedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendListQueriedCallback> friendListQueriedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendsInfoQueriedCallback> friendQueriedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendsSearchedCallback> friendSearchedCallbackHashMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupAliasUpdatedCallback> groupAliasUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupAttributesOperatedCallback> groupAttributesOperatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupAttributesQueriedCallback> groupAttributesQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupAvatarUrlUpdatedCallback> groupAvatarUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupBeInviteModeUpdatedCallback> groupBeInviteModeUpdateCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupCreatedCallback> groupCreatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupDismissedCallback> groupDismissedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupInfoQueriedCallback> groupInfoQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupInviteModeUpdatedCallback> groupInviteModeUpdateCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupJoinModeUpdatedCallback> groupJoinModeUpdateCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupJoinedCallback> groupJoinedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupLeftCallback> groupLeftCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupListQueriedCallback> groupListQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMemberCountQueriedCallback> groupMemberCountQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMemberInfoQueriedCallback> groupMemberInfoQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMemberKickedCallback> groupMemberKickedoutCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMemberListQueriedCallback> groupMemberListQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMemberMutedListQueriedCallback> groupMemberMutedListQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMemberNicknameUpdatedCallback> groupMemberNicknameUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMemberRoleUpdatedCallback> groupMemberRoleUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMembersMutedCallback> groupMembersMutedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMembersSearchedCallback> groupMembersSearchedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMessageReceiptMemberListQueriedCallback> groupMessageReceiptMemberListCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupMutedCallback> groupMutedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupNameUpdatedCallback> groupNameUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupNoticeUpdatedCallback> groupNoticeUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupOwnerTransferredCallback> groupOwnerTransferredCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupUsersInvitedCallback> groupUsersInvitedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMGroupsSearchedCallback> groupsSearchedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMLogUploadedCallback> logUploadedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMLoggedInCallback> loggedInCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMediaDownloadedCallback> mediaDownloadedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMediaMessageSentCallback> mediaMessageSentCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageDeletedCallback> messageDeletedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageExportedCallback> messageExportedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessagesGlobalSearchedCallback> messageGlobalSearchCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageImportedCallback> messageImportedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageInsertedCallback> messageInsertedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageLocalExtendedDataUpdatedCallback> messageLocalExtendedDataUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessage> messageObjMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageReactionAddedCallback> messageReactionAddCallbackHashMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageReactionDeletedCallback> messageReactionDeleteCallbackHashMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageReactionUserListQueriedCallback> messageReactionUsersQueryCallbackHashMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageReceiptsInfoQueriedCallback> messageReceiptsInfoQueriedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageReceiptsReadSentCallback> messageReceiptsReadCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageRevokedCallback> messageRevokedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessagesSearchedCallback> messageSearchCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageSentCallback> messageSentCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomOnlineMemberCountQueriedCallback> onlineCountQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageRepliedListQueriedCallback> repliedListQueriedCallbackHashMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomAttributesQueriedCallback> roomAllAttributesQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomAttributesBatchOperatedCallback> roomAttributesBatchOperatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomAttributesOperatedCallback> roomAttributesOperatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomCreatedCallback> roomCreatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomEnteredCallback> roomEnteredCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomJoinedCallback> roomJoinedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomLeftCallback> roomLeftCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomMemberAttributesListQueriedCallback> roomMemberAttributesListQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomMemberQueriedCallback> roomMemberQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomMembersAttributesOperatedCallback> roomMembersAttributesOperatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomMembersAttributesQueriedCallback> roomMembersAttributesQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomMembersQueriedCallback> roomMembersQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMRoomSwitchedCallback> roomSwitchedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMSelfUserInfoQueriedCallback> selfUserInfoQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMFriendApplicationSentCallback> sendFriendAddedCallback = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMMessageSentFullCallback> sentFullCallbackHashMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMSubscribedUserStatusListQueriedCallback> subscribedUserStatusListQueriedCallbackHashMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMTokenRenewedCallback> tokenRenewedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMUserAvatarUrlUpdatedCallback> userAvatarUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMUserCustomStatusUpdatedCallback> userCustomStatusUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMUserExtendedDataUpdatedCallback> userExtendedDataUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMUserNameUpdatedCallback> userNameUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMUserOfflinePushRuleUpdatedCallback> userOfflinePushRuleInfoUpdatedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMUsersInfoQueriedCallback> usersInfoQueriedCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMUsersStatusQueriedCallback> usersStatusQueriedCallbackHashMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMUsersStatusSubscribedCallback> usersStatusSubscribedCallbackHashMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ZIMUsersStatusUnsubscribedCallback> usersStatusUnsubscribedCallbackHashMap = new ConcurrentHashMap<>();
    // FIELDS-END

    private final long handle;
    private final AtomicInteger sequence = new AtomicInteger();
    private String userID = "";

    public ZIMImpl(ZIMAppConfig config, Application application) {
        synchronized (ZIMImpl.class) {
            uiHandler = new Handler(Looper.getMainLooper());
            if (bridge == null) {
                // Constructing the bridge registers it as the receiver of every native result.
                bridge = new ZIMBridge();
            }
        }
        // Only the app ID reaches the native layer here, and the application argument is never
        // used, whereas the ZIM SDK's create call takes the application for its own setup.
        handle = ZIMGenMethod.create(config == null ? 0 : config.appID);
        instances.put(handle, this);
    }

    /** The instance a native result names, or null once it is destroyed. */
    public static ZIMImpl getInstance(long handle) {
        return instances.get(handle);
    }

    @Override
    public void destroy() {
        ZIMGenMethod.destroy(handle);
        instances.remove(handle);
        super.destroy();
    }

    private int next() {
        return sequence.incrementAndGet();
    }

    private static <T> int put(ConcurrentHashMap<Integer, T> map, int seq, T callback) {
        if (callback != null) map.put(seq, callback);
        return seq;
    }

    @Override
    public void setEventHandler(ZIMEventHandler handler) {
        eventHandler = handler;
    }

    @Override
    public void login(ZIMUserInfo userInfo, String token, ZIMLoggedInCallback callback) {
        userID = userInfo.userID;
        int seq = put(loggedInCallbacks, next(), callback);
        ZIMGenMethod.login(handle, userInfo.userID, userInfo.userName, userInfo.userAvatarUrl, token, seq);
    }

    @Override
    public void logout() {
        userID = "";
        ZIMGenMethod.logout(handle);
    }

    @Override
    public void updateUserName(String userName, ZIMUserNameUpdatedCallback callback) {
        ZIMGenMethod.updateUser(handle, userName, null, put(userNameUpdatedCallbacks, next(), callback));
    }

    @Override
    public void updateUserAvatarUrl(String userAvatarUrl, ZIMUserAvatarUrlUpdatedCallback callback) {
        ZIMGenMethod.updateUser(handle, null, userAvatarUrl, put(userAvatarUpdatedCallbacks, next(), callback));
    }

    @Override
    public void queryUsersInfo(List<String> userIDs, ZIMUsersInfoQueriedCallback callback) {
        ZIMGenMethod.queryUsersInfo(handle, new ArrayList<>(userIDs), put(usersInfoQueriedCallbacks, next(), callback));
    }

    @Override
    public void queryConversationList(ZIMConversationQueryConfig config, ZIMConversationListQueriedCallback callback) {
        long nextOrderKey = config == null || config.nextConversation == null ? 0 : config.nextConversation.orderKey;
        int count = config == null ? 100 : config.count;
        ZIMGenMethod.queryConversationList(handle, nextOrderKey, count, put(conversationListQueriedCallbacks, next(), callback));
    }

    @Override
    public void queryConversation(String conversationID, ZIMConversationType type, ZIMConversationQueriedCallback callback) {
        ZIMGenMethod.queryConversation(handle, conversationID, type.value(), put(conversationQueriedCallbacks, next(), callback));
    }

    @Override
    public void queryConversationTotalUnreadMessageCount(ZIMConversationTotalUnreadMessageCountQueriedCallback callback) {
        ZIMGenMethod.queryTotalUnread(handle, put(conversationTotalUnreadMessageCountQueriedCallback, next(), callback));
    }

    @Override
    public void clearConversationUnreadMessageCount(String conversationID, ZIMConversationType type, ZIMConversationUnreadMessageCountClearedCallback callback) {
        ZIMGenMethod.conversationOp(handle, "clearUnread", conversationID, type.value(), null, put(conversationUnreadMessageCountClearedCallbacks, next(), callback));
    }

    @Override
    public void deleteConversation(String conversationID, ZIMConversationType type, ZIMConversationDeletedCallback callback) {
        ZIMGenMethod.conversationOp(handle, "deleteConversation", conversationID, type.value(), null, put(conversationDeletedCallbacks, next(), callback));
    }

    @Override
    public void updateConversationPinnedState(boolean isPinned, String conversationID, ZIMConversationType type, ZIMConversationPinnedStateUpdatedCallback callback) {
        ZIMGenMethod.conversationOp(handle, "pin", conversationID, type.value(), isPinned, put(conversationPinnedStateUpdatedCallbacks, next(), callback));
    }

    @Override
    public void setConversationNotificationStatus(ZIMConversationNotificationStatus status, String conversationID, ZIMConversationType type, ZIMConversationNotificationStatusSetCallback callback) {
        ZIMGenMethod.conversationOp(handle, "notification", conversationID, type.value(), status.value(), put(conversationNotificationStatusSetCallbacks, next(), callback));
    }

    @Override
    public void sendMessage(ZIMMessage message, String toConversationID, ZIMConversationType type, ZIMMessageSentCallback callback) {
        int seq = put(messageSentCallbacks, next(), callback);
        message.prepareToSend(System.nanoTime(), userID, toConversationID, type);
        // The object is kept so the attach and sent results update the caller's own message.
        messageObjMap.put(seq, message);
        ZIMGenMethod.sendMessage(handle, message.toGen(), seq);
    }

    @Override
    public void queryHistoryMessage(String conversationID, ZIMConversationType type, ZIMMessageQueryConfig config, ZIMMessageQueriedCallback callback) {
        long nextSeq = config == null || config.nextMessage == null ? 0 : config.nextMessage.getMessageSeq();
        int count = config == null ? 30 : config.count;
        ZIMGenMethod.queryHistory(handle, conversationID, type.value(), nextSeq, count, put(commonCallbacks, next(), callback));
    }

    @Override
    public void createGroup(ZIMGroupInfo groupInfo, List<String> userIDs, ZIMGroupCreatedCallback callback) {
        ZIMGenMethod.createGroup(handle, groupInfo.groupID, groupInfo.groupName, groupInfo.groupAvatarUrl,
                new ArrayList<>(userIDs), put(groupCreatedCallbacks, next(), callback));
    }

    @Override
    public void joinGroup(String groupID, ZIMGroupJoinedCallback callback) {
        ZIMGenMethod.groupOp(handle, "joinGroup", groupID, 0, 0, put(groupJoinedCallbacks, next(), callback));
    }

    @Override
    public void leaveGroup(String groupID, ZIMGroupLeftCallback callback) {
        ZIMGenMethod.groupOp(handle, "leaveGroup", groupID, 0, 0, put(groupLeftCallbacks, next(), callback));
    }

    @Override
    public void queryGroupInfo(String groupID, ZIMGroupInfoQueriedCallback callback) {
        ZIMGenMethod.groupOp(handle, "groupInfo", groupID, 0, 0, put(groupInfoQueriedCallbacks, next(), callback));
    }

    @Override
    public void queryGroupMemberList(String groupID, ZIMGroupMemberQueryConfig config, ZIMGroupMemberListQueriedCallback callback) {
        int count = config == null ? 100 : config.count;
        int nextFlag = config == null ? 0 : config.nextFlag;
        ZIMGenMethod.groupOp(handle, "groupMembers", groupID, count, nextFlag, put(groupMemberListQueriedCallbacks, next(), callback));
    }
}
