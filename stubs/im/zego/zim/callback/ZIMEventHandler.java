// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): the listener of instance-wide events; every event is a no-op until overridden.
package im.zego.zim.callback;

import im.zego.zim.ZIM;
import im.zego.zim.entity.*;
import im.zego.zim.enums.*;
import im.zego.zim.internal.generated.*;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * A subclass overrides only the events it needs. onCallInvitationTimeout has two overloads, one
 * with an info object and one without, and each must be overridden on its own.
 */
public abstract class ZIMEventHandler {
    public void onBlacklistChanged(ZIM zim, ArrayList<ZIMUserInfo> userList, ZIMBlacklistChangeAction action) {
    }

    public void onBroadcastMessageReceived(ZIM zim, ZIMMessage message) {
    }

    public void onCallInvitationAccepted(ZIM zim, ZIMGenCallInvitationAcceptedInfo info, String callID) {
    }

    public void onCallInvitationCancelled(ZIM zim, ZIMGenCallInvitationCancelledInfo info, String callID) {
    }

    public void onCallInvitationCreated(ZIM zim, ZIMGenCallInvitationCreatedInfo info, String callID) {
    }

    public void onCallInvitationEnded(ZIM zim, ZIMGenCallInvitationEndedInfo info, String callID) {
    }

    public void onCallInvitationReceived(ZIM zim, ZIMGenCallInvitationReceivedInfo info, String callID) {
    }

    public void onCallInvitationRejected(ZIM zim, ZIMGenCallInvitationRejectedInfo info, String callID) {
    }

    public void onCallInvitationTimeout(ZIM zim, String callID) {
    }

    public void onCallInvitationTimeout(ZIM zim, ZIMGenCallInvitationTimeoutInfo info, String callID) {
    }

    public void onCallInviteesAnsweredTimeout(ZIM zim, ArrayList<String> invitees, String callID) {
    }

    public void onCallUserStateChanged(ZIM zim, ZIMGenCallUserStateChangeInfo info, String callID) {
    }

    public void onConnectionStateChanged(ZIM zim, ZIMConnectionState state, ZIMConnectionEvent event, JSONObject extendedData) {
    }

    public void onConversationChanged(ZIM zim, ArrayList<ZIMConversationChangeInfo> conversationChangeInfoList) {
    }

    public void onConversationMessageReceiptChanged(ZIM zim, ArrayList<ZIMGenMessageReceiptInfo> infos) {
    }

    public void onConversationSyncStateChanged(ZIM zim, ZIMConversationSyncState state) {
    }

    public void onConversationTotalUnreadMessageCountUpdated(ZIM zim, int totalUnreadMessageCount) {
    }

    public void onConversationsAllDeleted(ZIM zim, ZIMGenConversationsAllDeletedInfo info) {
    }

    public void onError(ZIM zim, ZIMError errorInfo) {
    }

    public void onFriendApplicationListChanged(ZIM zim, ArrayList<ZIMGenFriendApplicationInfo> friendApplicationList, ZIMFriendApplicationListChangeAction action) {
    }

    public void onFriendApplicationUpdated(ZIM zim, ArrayList<ZIMGenFriendApplicationInfo> friendApplicationList) {
    }

    public void onFriendInfoUpdated(ZIM zim, ArrayList<ZIMGenFriendInfo> friendInfoList) {
    }

    public void onFriendListChanged(ZIM zim, ArrayList<ZIMGenFriendInfo> friendInfoList, ZIMFriendListChangeAction action) {
    }

    public void onGroupAliasUpdated(ZIM zim, String groupAlias, String operatedUserID, String groupID) {
    }

    public void onGroupApplicationListChanged(ZIM zim, ArrayList<ZIMGenGroupApplicationInfo> applicationList, ZIMGroupApplicationListChangeAction action) {
    }

    public void onGroupApplicationUpdated(ZIM zim, ArrayList<ZIMGenGroupApplicationInfo> applicationList) {
    }

    public void onGroupAttributesUpdated(ZIM zim, ArrayList<ZIMGenGroupAttributesUpdateInfo> infos, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
    }

    public void onGroupAvatarUrlUpdated(ZIM zim, String groupAvatarUrl, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
    }

    public void onGroupMemberInfoUpdated(ZIM zim, ArrayList<ZIMGroupMemberInfo> userList, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
    }

    public void onGroupMemberStateChanged(ZIM zim, ZIMGroupMemberState state, ZIMGroupMemberEvent event, ArrayList<ZIMGroupMemberInfo> userList, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
    }

    public void onGroupMessageReceived(ZIM zim, ArrayList<ZIMMessage> messageList, ZIMMessageReceivedInfo info, String fromGroupID) {
    }

    public void onGroupMutedInfoUpdated(ZIM zim, ZIMGenGroupMuteInfo groupMuteInfo, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
    }

    public void onGroupNameUpdated(ZIM zim, String groupName, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
    }

    public void onGroupNoticeUpdated(ZIM zim, String groupNotice, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
    }

    public void onGroupStateChanged(ZIM zim, ZIMGroupState state, ZIMGroupEvent event, ZIMGenGroupOperatedInfo operatedInfo, ZIMGroupFullInfo groupInfo) {
    }

    public void onGroupVerifyInfoUpdated(ZIM zim, ZIMGenGroupVerifyInfo verifyInfo, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
    }

    public void onMessageDeleted(ZIM zim, ZIMMessageDeletedInfo info) {
    }

    public void onMessageEdited(ZIM zim, ArrayList<ZIMMessage> messageList) {
    }

    public void onMessageReactionsChanged(ZIM zim, ArrayList<ZIMGenMessageReaction> reactions) {
    }

    public void onMessageReceiptChanged(ZIM zim, ArrayList<ZIMGenMessageReceiptInfo> infos) {
    }

    public void onMessageRepliedCountChanged(ZIM zim, ArrayList<ZIMGenMessageRootRepliedCountInfo> infos) {
    }

    public void onMessageRepliedInfoChanged(ZIM zim, ArrayList<ZIMMessage> messages) {
    }

    public void onMessageRevokeReceived(ZIM zim, ArrayList<ZIMRevokeMessage> messageList) {
    }

    public void onMessageSentStatusChanged(ZIM zim, ArrayList<ZIMGenMessageSentStatusChangeInfo> messageSentStatusChangeInfoList) {
    }

    public void onPeerMessageReceived(ZIM zim, ArrayList<ZIMMessage> messageList, ZIMMessageReceivedInfo info, String fromUserId) {
    }

    public void onReceiveGroupMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String fromGroupID) {
    }

    public void onReceivePeerMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String fromUserId) {
    }

    public void onReceiveRoomMessage(ZIM zim, ArrayList<ZIMMessage> messageList, String fromRoomID) {
    }

    public void onRoomAttributesBatchUpdated(ZIM zim, ArrayList<ZIMGenRoomAttributesUpdateInfo> infos, String roomID) {
    }

    public void onRoomAttributesUpdated(ZIM zim, ZIMGenRoomAttributesUpdateInfo info, String roomID) {
    }

    public void onRoomMemberAttributesUpdated(ZIM zim, ArrayList<ZIMGenRoomMemberAttributesUpdateInfo> infos, ZIMGenRoomOperatedInfo operatedInfo, String roomID) {
    }

    public void onRoomMemberJoined(ZIM zim, ArrayList<ZIMUserInfo> memberList, String roomID) {
    }

    public void onRoomMemberLeft(ZIM zim, ArrayList<ZIMUserInfo> memberList, String roomID) {
    }

    public void onRoomMessageReceived(ZIM zim, ArrayList<ZIMMessage> messageList, ZIMMessageReceivedInfo info, String fromRoomID) {
    }

    public void onRoomStateChanged(ZIM zim, ZIMRoomState state, ZIMRoomEvent event, JSONObject extendedData, String roomID) {
    }

    public void onTokenWillExpire(ZIM zim, int second) {
    }

    public void onUserInfoUpdated(ZIM zim, ZIMUserFullInfo info) {
    }

    public void onUserRuleUpdated(ZIM zim, ZIMGenUserRule userRule) {
    }

    public void onUserStatusUpdated(ZIM zim, ArrayList<ZIMUserStatus> userStatusList) {
    }
}
