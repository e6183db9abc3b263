// Stand-in for the ZEGO ZIM SDK (im.zego.zim, not served): converts the native (ZIMGen*) results into the public entities; results of features this stand-in does not serve pass through unchanged.
package im.zego.zim.internal.generated;

import im.zego.zim.ZIM;
import im.zego.zim.entity.*;
import im.zego.zim.enums.*;
import im.zego.zim.internal.generated.*;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;
import org.json.JSONException;

public final class ZIMCovert {

    private ZIMCovert() {
    }

    public static ZIMGenCallEndedSentInfo getCallEndedSentInfo(ZIMGenCallEndedSentInfo g) {
        return g;
    }

    public static ArrayList<ZIMGenCallInfo> getCallInfos(ArrayList<ZIMGenCallInfo> g) {
        return g;
    }

    public static ZIMGenCallInvitationAcceptedInfo getCallInvitationAcceptedInfo(ZIMGenCallInvitationAcceptedInfo g) {
        return g;
    }

    public static ZIMGenCallInvitationCancelledInfo getCallInvitationCancelInfo(ZIMGenCallInvitationCancelledInfo g) {
        return g;
    }

    public static ZIMGenCallInvitationCreatedInfo getCallInvitationCreatedInfo(ZIMGenCallInvitationCreatedInfo g) {
        return g;
    }

    public static ZIMGenCallInvitationEndedInfo getCallInvitationEndedInfo(ZIMGenCallInvitationEndedInfo g) {
        return g;
    }

    public static ZIMGenCallInvitationReceivedInfo getCallInvitationReceivedInfo(ZIMGenCallInvitationReceivedInfo g) {
        return g;
    }

    public static ZIMGenCallInvitationRejectedInfo getCallInvitationRejectedInfo(ZIMGenCallInvitationRejectedInfo g) {
        return g;
    }

    public static ZIMGenCallInvitationSentInfo getCallInvitationSentInfo(ZIMGenCallInvitationSentInfo g) {
        return g;
    }

    public static ZIMGenCallInvitationTimeoutInfo getCallInvitationTimeoutInfo(ZIMGenCallInvitationTimeoutInfo g) {
        return g;
    }

    public static ZIMGenCallJoinSentInfo getCallJoinSentInfo(ZIMGenCallJoinSentInfo g) {
        return g;
    }

    public static ZIMGenCallQuitSentInfo getCallQuitSentInfo(ZIMGenCallQuitSentInfo g) {
        return g;
    }

    public static ZIMGenCallUserStateChangeInfo getCallUserStateChangedInfo(ZIMGenCallUserStateChangeInfo g) {
        return g;
    }

    public static ZIMGenCallingInvitationSentInfo getCallingInvitationSentInfo(ZIMGenCallingInvitationSentInfo g) {
        return g;
    }

    public static ZIMConversation getConversation(ZIMGenConversation g) {
        return g == null ? null : ZIMConversation.fromGen(g);
    }

    public static ArrayList<ZIMGenConversationBaseInfo> getConversationBaseInfoList(ArrayList<ZIMGenConversationBaseInfo> g) {
        return g;
    }

    public static ArrayList<ZIMConversationChangeInfo> getConversationChangeInfoList(ArrayList<ZIMGenConversationChangeInfo> g) {
        ArrayList<ZIMConversationChangeInfo> list = new ArrayList<>();
        if (g == null) return list;
        for (ZIMGenConversationChangeInfo item : g) {
            list.add(getConversationChangeInfo(item));
        }
        return list;
    }

    public static ArrayList<ZIMConversation> getConversationList(ArrayList<ZIMGenConversation> g) {
        ArrayList<ZIMConversation> list = new ArrayList<>();
        if (g == null) return list;
        for (ZIMGenConversation item : g) {
            list.add(getConversation(item));
        }
        return list;
    }

    public static ZIMGenConversationsAllDeletedInfo getConversationsAllDeletedInfo(ZIMGenConversationsAllDeletedInfo g) {
        return g;
    }

    public static ArrayList<ZIMErrorUserInfo> getErrorUserInfoList(ArrayList<ZIMGenErrorUserInfo> g) {
        ArrayList<ZIMErrorUserInfo> list = new ArrayList<>();
        if (g == null) return list;
        for (ZIMGenErrorUserInfo item : g) {
            list.add(getErrorUserInfo(item));
        }
        return list;
    }

    public static ZIMGenFriendApplicationInfo getFriendApplicationInfo(ZIMGenFriendApplicationInfo g) {
        return g;
    }

    public static ZIMGroupFullInfo getFullGroupInfo(ZIMGenFullGroupInfo g) {
        return g == null ? null : ZIMGroupFullInfo.fromGen(g);
    }

    public static ArrayList<ZIMUserFullInfo> getFullUserInfoList(ArrayList<ZIMGenFullUserInfo> g) {
        ArrayList<ZIMUserFullInfo> list = new ArrayList<>();
        if (g == null) return list;
        for (ZIMGenFullUserInfo item : g) {
            list.add(getUserInfo(item));
        }
        return list;
    }

    public static ArrayList<ZIMGenGroupSearchInfo> getGenGroupSearchInfos(ArrayList<ZIMGenGroupSearchInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGenGroupAttributesUpdateInfo> getGroupAttributesUpdateInfos(ArrayList<ZIMGenGroupAttributesUpdateInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGroup> getGroupList(ArrayList<ZIMGenGroup> g) {
        ArrayList<ZIMGroup> list = new ArrayList<>();
        if (g == null) return list;
        for (ZIMGenGroup item : g) {
            list.add(getGroup(item));
        }
        return list;
    }

    public static ZIMGroupMemberInfo getGroupMemberInfo(ZIMGenGroupMemberInfo g) {
        return g == null ? null : ZIMGroupMemberInfo.fromGen(g);
    }

    public static ArrayList<ZIMGroupMemberInfo> getGroupMemberInfos(ArrayList<ZIMGenGroupMemberInfo> g) {
        ArrayList<ZIMGroupMemberInfo> list = new ArrayList<>();
        if (g == null) return list;
        for (ZIMGenGroupMemberInfo item : g) {
            list.add(getGroupMemberInfo(item));
        }
        return list;
    }

    public static ZIMGenGroupMuteInfo getGroupMuteInfo(ZIMGenGroupMuteInfo g) {
        return g;
    }

    public static ZIMGenGroupOperatedInfo getGroupOperatedInfo(ZIMGenGroupOperatedInfo g) {
        return g;
    }

    public static JSONObject getJsonObject(String g) {
        try {
            return new JSONObject(g == null || g.isEmpty() ? "{}" : g);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static ArrayList<ZIMGenMessageReceiptInfo> getMessageReceiptInfos(ArrayList<ZIMGenMessageReceiptInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGenMessageSentStatusChangeInfo> getMessageSentStatusChangeInfos(ArrayList<ZIMGenMessageSentStatusChangeInfo> g) {
        return g;
    }

    public static ZIMGenRoomAttributesUpdateInfo getRoomAttributesUpdateInfo(ZIMGenRoomAttributesUpdateInfo g) {
        return g;
    }

    public static ArrayList<ZIMGenRoomAttributesUpdateInfo> getRoomAttributesUpdateInfos(ArrayList<ZIMGenRoomAttributesUpdateInfo> g) {
        return g;
    }

    public static ZIMGenFullRoomInfo getRoomFullInfo(ZIMGenFullRoomInfo g) {
        return g;
    }

    public static ArrayList<ZIMGenRoomMemberAttributesInfo> getRoomMemberAttributesInfoList(ArrayList<ZIMGenRoomMemberAttributesInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGenRoomMemberAttributesOperatedInfo> getRoomMemberAttributesOperatedInfoList(ArrayList<ZIMGenRoomMemberAttributesOperatedInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGenRoomMemberAttributesUpdateInfo> getRoomMemberAttributesUpdateInfos(ArrayList<ZIMGenRoomMemberAttributesUpdateInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGenRoomMemberInfo> getRoomMemberInfos(ArrayList<ZIMGenRoomMemberInfo> g) {
        return g;
    }

    public static ZIMGenRoomOperatedInfo getRoomOperatedInfo(ZIMGenRoomOperatedInfo g) {
        return g;
    }

    public static ZIMUserFullInfo getUserInfo(ZIMGenFullUserInfo g) {
        if (g == null) return null;
        ZIMUserFullInfo u = new ZIMUserFullInfo();
        u.baseInfo = getUserInfo(g.baseInfo);
        u.userAvatarUrl = g.baseInfo == null ? "" : g.baseInfo.userAvatarUrl;
        u.extendedData = g.extendedData;
        return u;
    }

    public static ZIMUserInfo getUserInfo(ZIMGenUserInfo g) {
        if (g == null) return null;
        ZIMUserInfo u = new ZIMUserInfo();
        u.userID = g.userID;
        u.userName = g.userName;
        u.userAvatarUrl = g.userAvatarUrl;
        return u;
    }

    public static ArrayList<ZIMUserInfo> getUserInfoList(ArrayList<ZIMGenUserInfo> g) {
        ArrayList<ZIMUserInfo> list = new ArrayList<>();
        if (g == null) return list;
        for (ZIMGenUserInfo item : g) {
            list.add(getUserInfo(item));
        }
        return list;
    }

    public static ZIMGenFileCacheInfo getZIMFileCacheInfo(ZIMGenFileCacheInfo g) {
        return g;
    }

    public static ZIMGenFriendInfo getZIMFriendInfo(ZIMGenFriendInfo g) {
        return g;
    }

    public static ArrayList<ZIMGenFriendInfo> getZIMFriendInfoArrayList(ArrayList<ZIMGenFriendInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGenFriendRelationInfo> getZIMFriendRelationInfo(ArrayList<ZIMGenFriendRelationInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGenFriendApplicationInfo> getZIMGenFriendApplicationInfoArrayList(ArrayList<ZIMGenFriendApplicationInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGenGroupApplicationInfo> getZIMGenGroupApplicationInfoArrayList(ArrayList<ZIMGenGroupApplicationInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGenConversationSearchInfo> getZIMGenMessageGlobalSearchInfos(ArrayList<ZIMGenConversationSearchInfo> g) {
        return g;
    }

    public static ZIMGenGroupVerifyInfo getZIMGroupVerifyInfo(ZIMGenGroupVerifyInfo g) {
        return g;
    }

    public static ZIMMessage getZIMMessage(ZIMGenMessage g) {
        return getZIMMessage(null, g);
    }

    public static ZIMMessage getZIMMessage(ZIMMessage m, ZIMGenMessage g) {
        return ZIMMessage.fromGen(m, g);
    }

    public static ArrayList<ZIMMessage> getZIMMessageList(ArrayList<ZIMGenMessage> g) {
        ArrayList<ZIMMessage> list = new ArrayList<>();
        if (g == null) return list;
        for (ZIMGenMessage item : g) {
            list.add(getZIMMessage(item));
        }
        return list;
    }

    public static ZIMGenMessageReaction getZIMMessageReaction(ZIMGenMessageReaction g) {
        return g;
    }

    public static ArrayList<ZIMGenMessageReaction> getZIMMessageReactionList(ArrayList<ZIMGenMessageReaction> g) {
        return g;
    }

    public static ArrayList<ZIMGenMessageReactionUserInfo> getZIMMessageReactionUserList(ArrayList<ZIMGenMessageReactionUserInfo> g) {
        return g;
    }

    public static ArrayList<ZIMGenMessageRootRepliedCountInfo> getZIMMessageRootRepliedCountInfoList(ArrayList<ZIMGenMessageRootRepliedCountInfo> g) {
        return g;
    }

    public static ZIMGenMessageRootRepliedInfo getZIMMessageRootRepliedInfo(ZIMGenMessageRootRepliedInfo g) {
        return g;
    }

    public static ZIMGenUserRule getZIMUserRule(ZIMGenUserRule g) {
        return g;
    }

    public static ZIMError getZimError(ZIMGenError g) {
        if (g == null) return new ZIMError(ZIMErrorCode.SUCCESS, "");
        ZIMErrorCode code = ZIMErrorCode.getZIMErrorCode(g.code);
        return new ZIMError(code == null ? ZIMErrorCode.FAILED : code, g.message);
    }

    public static ZIMConversationChangeInfo getConversationChangeInfo(ZIMGenConversationChangeInfo g) {
        ZIMConversationChangeInfo c = new ZIMConversationChangeInfo();
        c.event = ZIMConversationEvent.getZIMConversationEvent(g.event);
        c.conversation = getConversation(g.conversation);
        return c;
    }

    public static ZIMErrorUserInfo getErrorUserInfo(ZIMGenErrorUserInfo g) {
        ZIMErrorUserInfo e = new ZIMErrorUserInfo();
        e.userID = g.userID;
        e.reason = g.reason;
        return e;
    }

    public static ZIMGroup getGroup(ZIMGenGroup g) {
        ZIMGroup group = new ZIMGroup();
        group.baseInfo = new ZIMGroupInfo();
        group.baseInfo.groupID = g.groupID;
        group.baseInfo.groupName = g.groupName;
        group.baseInfo.groupAvatarUrl = g.groupAvatarUrl;
        group.notificationStatus = ZIMGroupMessageNotificationStatus.getZIMGroupMessageNotificationStatus(g.notificationStatus);
        return group;
    }

    public static ZIMMessageDeletedInfo getZIMMessageDeletedInfo(ZIMGenMessageDeletedInfo g) {
        ZIMMessageDeletedInfo d = new ZIMMessageDeletedInfo();
        d.conversationID = g.conversationID;
        d.conversationType = ZIMConversationType.getZIMConversationType(g.conversationType);
        d.messageList = getZIMMessageList(g.messageList);
        return d;
    }

    public static ZIMSelfUserInfo getZIMSelfUserInfo(ZIMGenSelfUserInfo g) {
        ZIMSelfUserInfo s = new ZIMSelfUserInfo();
        s.userFullInfo = g == null ? null : getUserInfo(g.userFullInfo);
        return s;
    }

    public static ZIMUserOfflinePushRule getZIMUserOfflinePushRule(ZIMGenUserOfflinePushRule g) {
        return new ZIMUserOfflinePushRule();
    }

    public static ZIMUserStatus getZIMUserStatus(ZIMGenUserStatus g) {
        ZIMUserStatus s = new ZIMUserStatus();
        s.userID = g.userID;
        return s;
    }

    public static ZIMUserStatusSubscription getZIMUserStatusSubscription(ZIMGenUserStatusSubscription g) {
        ZIMUserStatusSubscription s = new ZIMUserStatusSubscription();
        s.userStatus = getZIMUserStatus(g.userStatus);
        return s;
    }
}
