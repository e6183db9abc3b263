package im.zego.zim.internal.generated;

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
import im.zego.zim.internal.ZIMImpl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives results from the native layer and dispatches them, on the UI thread,
 * to the callbacks registered for each request sequence.
 */
public class ZIMBridge implements ZIMGenCallbacks {


    /* ZIMRoomMemberAttributesListQueriedCallback */

    @Override
    public void onRoomMemberAttributesListQueried(long handle, String roomID, ArrayList<ZIMGenRoomMemberAttributesInfo> memberAttributesList, String nextFlag, ZIMGenError errorInfo, int sequence){
        // The native layer calls these methods on its own thread, so the work is posted to the UI
        // handler. All arguments are captured by the Runnable and read only when the handler runs
        // it. Every map lookup and removal in this class happens inside such a Runnable, so this
        // class touches the callback maps only from the UI thread.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The handle is resolved inside run() rather than before posting, because the
                // instance can be gone by the time the UI thread reaches this point. A null lookup
                // drops the result without calling anything.
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // The nested check here has the same effect as the early return used by the other
                // methods. A missing instance skips both the call and the removal.
                if (null != instance) {
                    ZIMRoomMemberAttributesListQueriedCallback callback = instance.roomMemberAttributesListQueriedCallbacks.get(sequence);
                    if (callback != null) {
                        // ZIMCovert turns the generated native types into the public ones on the
                        // UI thread, just before the call. nextFlag is a String here and is
                        // forwarded unchanged.
                        callback.onRoomMemberAttributesListQueried(roomID, ZIMCovert.getRoomMemberAttributesInfoList(memberAttributesList), nextFlag, ZIMCovert.getZimError(errorInfo));
                    }
                    // The entry is removed whether or not a callback was found, so each sequence
                    // is delivered at most once. It is removed after the callback returns, so the
                    // entry stays in the map while the callback runs.
                    instance.roomMemberAttributesListQueriedCallbacks.remove(sequence);
                }
            }
        });
    }


    /* ZIMRoomLeftCallback */
    @Override
    public void onRoomLeft(long handle, String roomID, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                // Returning early leaves no cleanup undone, because the callback maps belong to
                // the instance that was not found.
                if (null == instance) {
                    return;
                }
                // remove() fetches and clears the entry in one step. The callback is therefore out
                // of the map before it runs, and the later remove of the same sequence finds
                // nothing.
                ZIMRoomLeftCallback callback = instance.roomLeftCallbacks.remove(sequence);
                if (callback != null) {
                    callback.onRoomLeft(roomID, ZIMCovert.getZimError(errorInfo));
                }
                instance.roomLeftCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMRoomAllLeftCallback */
    @Override
    public void onAllRoomLeft(long handle, ArrayList<String> roomIDList, ZIMGenError errorInfo, int sequence ){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                // As in onRoomLeft, remove() takes the callback out of the map before it is
                // called. roomIDList goes to the callback as received, without a ZIMCovert step.
                ZIMRoomAllLeftCallback callback = instance.allRoomLeftCallbacks.remove(sequence);
                if (callback != null) {
                    callback.onRoomAllLeft(roomIDList, ZIMCovert.getZimError(errorInfo));
                }
                instance.allRoomLeftCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMRoomOnlineMemberCountQueriedCallback */
    @Override
    public void onRoomOnlineMemberCountQueried(long handle, String roomID, int count, ZIMGenError errorInfo, int sequence ){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                // Unlike the two leave handlers, this one uses get() and removes afterwards. The
                // callback is still registered while it runs.
                ZIMRoomOnlineMemberCountQueriedCallback callback = instance.onlineCountQueriedCallbacks.get(sequence);
                if (callback != null) {
                    // count is forwarded as the native value, with no conversion or range check
                    // here.
                    callback.onRoomOnlineMemberCountQueried(roomID, count, ZIMCovert.getZimError(errorInfo));
                }
                instance.onlineCountQueriedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMRoomMembersQueriedCallback */
    @Override
    public void onRoomMembersQueried(long handle, String roomID, ArrayList<ZIMGenRoomMemberInfo> memberList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence ){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMRoomMembersQueriedCallback callback = instance.roomMembersQueriedCallbacks.get(sequence);
                if (callback != null) {
                    // A single reply can carry successful members, per-user failures and an
                    // overall error together. All three are converted and delivered in one call.
                    callback.onRoomMembersQueried(roomID, ZIMCovert.getRoomMemberInfos(memberList), ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                instance.roomMembersQueriedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupCreatedCallback */
    @Override
    public void onGroupCreated(long handle, ZIMGenFullGroupInfo groupInfo, ArrayList<ZIMGenGroupMemberInfo> userList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupCreatedCallback callback = instance.groupCreatedCallbacks.get(sequence);
                if (callback != null) {
                    // The created group, its members and the users that could not be added arrive
                    // in one reply. Each list goes through its own ZIMCovert conversion.
                    callback.onGroupCreated(ZIMCovert.getFullGroupInfo(groupInfo), ZIMCovert.getGroupMemberInfos(userList), ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                instance.groupCreatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupDismissedCallback */
    @Override
    public void onGroupDismissed(long handle, String groupID, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupDismissedCallback callback = instance.groupDismissedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupDismissed(groupID, ZIMCovert.getZimError(errorInfo));
                }
                instance.groupDismissedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupJoinedCallback */
    @Override
    public void onGroupJoined(long handle, ZIMGenFullGroupInfo groupInfo, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupJoinedCallback callback = instance.groupJoinedCallbacks.get(sequence);
                if (callback != null) {
                    // Only the full group info and the error are converted. The request's sequence
                    // is the sole link between this reply and the caller's callback.
                    callback.onGroupJoined(ZIMCovert.getFullGroupInfo(groupInfo), ZIMCovert.getZimError(errorInfo));
                }
                instance.groupJoinedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupLeftCallback */
    @Override
    public void onGroupLeft(long handle, String groupID, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupLeftCallback callback = instance.groupLeftCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupLeft(groupID, ZIMCovert.getZimError(errorInfo));
                }
                instance.groupLeftCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupUsersInvitedCallback */
    @Override
    public void onGroupUsersInvited(long handle, String groupID, ArrayList<ZIMGenGroupMemberInfo> userList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupUsersInvitedCallback callback = instance.groupUsersInvitedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupUsersInvited(groupID, ZIMCovert.getGroupMemberInfos(userList), ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                instance.groupUsersInvitedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupMemberKickedCallback */
    @Override
    public void onGroupMemberKicked(long handle, String groupID,ArrayList<String> memberList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                // Kick results are kept in groupMemberKickedoutCallbacks, and the same map is
                // cleared below. Both names must change together.
                ZIMGroupMemberKickedCallback callback = instance.groupMemberKickedoutCallbacks.get(sequence);
                if (callback != null) {
                    // memberList is a list of user ID strings and is passed through unconverted.
                    // Only errorUserList and errorInfo go through ZIMCovert.
                    callback.onGroupMemberKicked(groupID, memberList, ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                instance.groupMemberKickedoutCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupOwnerTransferredCallback */
    @Override
    public void onGroupOwnerTransferred(long handle, String groupID, String toUserID, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupOwnerTransferredCallback callback = instance.groupOwnerTransferredCallbacks.get(sequence);
                if (callback != null) {
                    // toUserID is echoed back from the native reply rather than taken from the
                    // original request.
                    callback.onGroupOwnerTransferred(groupID, toUserID, ZIMCovert.getZimError(errorInfo));
                }
                instance.groupOwnerTransferredCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupNameUpdatedCallback */
    @Override
    public void onGroupNameUpdated(long handle, String groupID, String groupName, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupNameUpdatedCallback callback = instance.groupNameUpdatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupNameUpdated(groupID, groupName, ZIMCovert.getZimError(errorInfo));
                }
                instance.groupNameUpdatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupAvatarUrlUpdatedCallback */
    @Override
    public void onGroupAvatarUrlUpdated(long handle, String groupID, String groupAvatarUrl, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                // Avatar results use groupAvatarUpdatedCallbacks, and the same map is cleared
                // below.
                ZIMGroupAvatarUrlUpdatedCallback callback = instance.groupAvatarUpdatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupAvatarUrlUpdated(groupID, groupAvatarUrl, ZIMCovert.getZimError(errorInfo));
                }
                instance.groupAvatarUpdatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupAliasUpdatedCallback */
    @Override
    public void onGroupAliasUpdated(long handle, String groupID, String groupAlias, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupAliasUpdatedCallback callback = instance.groupAliasUpdatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupAliasUpdated(groupID, groupAlias, ZIMCovert.getZimError(errorInfo));
                }
                instance.groupAliasUpdatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupNoticeUpdatedCallback */
    @Override
    public void onGroupNoticeUpdated(long handle, String groupID, String groupNotice, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupNoticeUpdatedCallback callback = instance.groupNoticeUpdatedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupNoticeUpdated(groupID, groupNotice, ZIMCovert.getZimError(errorInfo));
                }
                instance.groupNoticeUpdatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupMutedCallback */
    @Override
    public void onGroupMuted(long handle, String groupID, boolean isMute, ZIMGenGroupMuteInfo muteInfo, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupMutedCallback callback = instance.groupMutedCallbacks.get(sequence);
                if (callback != null) {
                    // isMute is forwarded alongside the converted mute info, so the callback can
                    // tell a mute from an unmute in the same reply.
                    callback.onGroupMuted(groupID, isMute, ZIMCovert.getGroupMuteInfo(muteInfo), ZIMCovert.getZimError(errorInfo));
                }
                instance.groupMutedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupMembersMutedCallback */
    @Override
    public void onGroupMemberListMuted(long handle, String groupID, boolean isMute, int muteTime, ArrayList<String> mutedUserList, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupMembersMutedCallback callback = instance.groupMembersMutedCallbacks.get(sequence);
                if (callback != null) {
                    // muteTime and mutedUserList are forwarded as received. The native method name
                    // onGroupMemberListMuted maps onto the public onGroupMembersMuted.
                    callback.onGroupMembersMuted(groupID, isMute, muteTime, mutedUserList, ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                instance.groupMembersMutedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupMemberMutedListQueriedCallback */
    @Override
    public void onGroupMemberMutedListQueried(long handle, String groupID, long nextFlag, ArrayList<ZIMGenGroupMemberInfo> memberList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupMemberMutedListQueriedCallback callback = instance.groupMemberMutedListQueriedCallbacks.get(sequence);
                if (callback != null) {
                    // nextFlag here is a long, unlike the String nextFlag in
                    // onRoomMemberAttributesListQueried. Both are handed on unchanged for the
                    // caller to use in its next query. The native method name maps onto
                    // onGroupMemberListQueried.
                    callback.onGroupMemberListQueried(groupID, nextFlag, ZIMCovert.getGroupMemberInfos(memberList), ZIMCovert.getZimError(errorInfo));
                }
                instance.groupMemberMutedListQueriedCallbacks.remove(sequence);
            }
        });
    }


    /* ZIMGroupInfoQueriedCallback */

    @Override
    public void onGroupInfoQueried(long handle, ZIMGenFullGroupInfo groupInfo, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupInfoQueriedCallback callback = instance.groupInfoQueriedCallbacks.get(sequence);
                if (callback != null) {
                    callback.onGroupInfoQueried(ZIMCovert.getFullGroupInfo(groupInfo), ZIMCovert.getZimError(errorInfo));
                }
                instance.groupInfoQueriedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupAttributesOperatedCallback */

    @Override
    public void  onGroupAttributesOperated(long handle, String groupID, ArrayList<String> errorKeys, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupAttributesOperatedCallback callback = instance.groupAttributesOperatedCallbacks.get(sequence);
                if (callback != null) {
                    // errorKeys lists the attribute keys the operation could not apply. It goes to
                    // the callback unconverted, next to the overall error.
                    callback.onGroupAttributesOperated(groupID, errorKeys, ZIMCovert.getZimError(errorInfo));
                }
                instance.groupAttributesOperatedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupAttributesQueriedCallback */

    @Override
    public void onGroupAttributesQueried(long handle, String groupID, HashMap<String, String> groupAttributes, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupAttributesQueriedCallback callback = instance.groupAttributesQueriedCallbacks.get(sequence);
                if (callback != null) {
                    // groupAttributes is the native HashMap itself. No ZIMCovert step is applied,
                    // so the callback receives the same map object.
                    callback.onGroupAttributesQueried(groupID, groupAttributes, ZIMCovert.getZimError(errorInfo));
                }
                instance.groupAttributesQueriedCallbacks.remove(sequence);
            }
        });
    }

    /* ZIMGroupMemberRoleUpdatedCallback */

    @Override
    public void onGroupMemberRoleUpdated(long handle, String groupID, String userID, int role, ZIMGenError errorInfo, int sequence){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (null == instance) {
                    return;
                }
                ZIMGroupMemberRoleUpdatedCallback callback = instance.groupMemberRoleUpdatedCallbacks.get(sequence);
                if (callback != null) {
                    // role is forwarded as a plain int, with no mapping to a public type in this
                    // method.
                    callback.onGroupMemberRoleUpdated(groupID, userID, role, ZIMCovert.getZimError(errorInfo));
                }
                instance.groupMemberRoleUpdatedCallbacks.remove(sequence);
            }
        });
    }

}
