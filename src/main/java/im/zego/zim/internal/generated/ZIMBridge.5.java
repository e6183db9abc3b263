package im.zego.zim.internal.generated;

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
import im.zego.zim.internal.ZIMImpl;

import java.util.ArrayList;

/**
 * Receives the results of asynchronous requests through ZIMGenCallbacks and passes each one to the
 * user callback registered for it. Every method follows the same steps: post to ZIMImpl.uiHandler,
 * resolve the instance by its ID, look up the callback by its request key, convert the generated
 * types with ZIMCovert, invoke the callback, and remove its entry. A new result type should keep
 * all of these steps and use its own map.
 */
public class ZIMBridge implements ZIMGenCallbacks {
    /* begin group callbacks */
    @Override
    public void onGroupMemberNicknameUpdated(long instanceID,String groupID,String userID,String nickname,ZIMGenError genError,int callID) {
        // The result is never handled on the thread that reports it. It is queued on uiHandler, so
        // the user callback and the ZIMCovert conversions run on that handler's thread, in posting
        // order.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The instance is resolved inside run, not before posting. An instance released
                // after the result arrived but before the handler runs is therefore seen as
                // absent.
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                // With no instance for this ID, the result is dropped. No callback is invoked and
                // no map entry is touched.
                if(instance == null) return;
                // In the group section the int callID is the key into the per-instance callback
                // map. It must be the same value the request was registered under.
                ZIMGroupMemberNicknameUpdatedCallback callback = instance.groupMemberNicknameUpdatedCallbacks.get(callID);
                // A missing callback is not an error. The result is still consumed and the removal
                // below still runs.
                if(callback != null) {
                    callback.onGroupMemberNicknameUpdated(groupID, userID, nickname, ZIMCovert.getZimError(genError));
                }
                // Each callback is one-shot. Its entry is removed after the call, whether or not a
                // callback was found, so a later result with the same key finds nothing and
                // invokes nothing.
                instance.groupMemberNicknameUpdatedCallbacks.remove(callID);
            }
        });
    }
    @Override
    public void onGroupMemberInfoQueried(long instanceID,String groupID,ZIMGenGroupMemberInfo memberInfo,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMGroupMemberInfoQueriedCallback callback = instance.groupMemberInfoQueriedCallbacks.get(callID);
                if(callback != null) {
                    callback.onGroupMemberInfoQueried(groupID, ZIMCovert.getGroupMemberInfo(memberInfo), ZIMCovert.getZimError(genError));
                }
                instance.groupMemberInfoQueriedCallbacks.remove(callID);
            }
        });
    }
    @Override
    public void onGroupListQueried(long instanceID,ArrayList<ZIMGenGroup> groupList,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMGroupListQueriedCallback callback = instance.groupListQueriedCallbacks.get(callID);
                if(callback != null) {
                    callback.onGroupListQueried(ZIMCovert.getGroupList(groupList), ZIMCovert.getZimError(genError));
                }
                instance.groupListQueriedCallbacks.remove(callID);
            }
        });
    }
    @Override
    public void onGroupMemberListQueried(long instanceID,String groupID,ArrayList<ZIMGenGroupMemberInfo> userList,int count,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMGroupMemberListQueriedCallback callback = instance.groupMemberListQueriedCallbacks.get(callID);
                if(callback != null) {
                    // count is forwarded as received. Only the member list and the error go
                    // through ZIMCovert.
                    callback.onGroupMemberListQueried(groupID, ZIMCovert.getGroupMemberInfos(userList), count, ZIMCovert.getZimError(genError));
                }
                instance.groupMemberListQueriedCallbacks.remove(callID);
            }
        });
    }
    @Override
    public void onGroupMemberCountQueried(long instanceID,String groupID,int count,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMGroupMemberCountQueriedCallback callback = instance.groupMemberCountQueriedCallbacks.get(callID);
                if(callback != null) {
                    callback.onGroupMemberCountQueried(groupID, count, ZIMCovert.getZimError(genError));
                }
                instance.groupMemberCountQueriedCallbacks.remove(callID);
            }
        });
    }
    @Override
    public void onGroupMessageReceiptMemberListQueried(long instanceID,String groupID,ArrayList<ZIMGenGroupMemberInfo> userList,int count,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                // This result uses groupMessageReceiptMemberListCallback, whose name differs from
                // the plural form of the other group maps. The get and the remove must name the
                // same map, or the entry is never cleared.
                ZIMGroupMessageReceiptMemberListQueriedCallback callback = instance.groupMessageReceiptMemberListCallback.get(callID);
                if(callback != null) {
                    callback.onGroupMessageReceiptMemberListQueried(groupID, ZIMCovert.getGroupMemberInfos(userList), count, ZIMCovert.getZimError(genError));
                }
                // The removal must use the same map as the lookup above,
                // groupMessageReceiptMemberListCallback.
                instance.groupMessageReceiptMemberListCallback.remove(callID);
            }
        });
    }
    @Override
    public void onGroupsSearched(long instanceID,ArrayList<ZIMGenGroupSearchInfo> groupSearchInfoList,int nextFlag,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMGroupsSearchedCallback callback = instance.groupsSearchedCallbacks.get(callID);
                if(callback != null) {
                    // nextFlag is forwarded as received, next to the converted search results and
                    // error.
                    callback.onGroupsSearched(ZIMCovert.getGenGroupSearchInfos(groupSearchInfoList), nextFlag, ZIMCovert.getZimError(genError));
                }
                instance.groupsSearchedCallbacks.remove(callID);
            }
        });
    }
    @Override
    public void onGroupMembersSearched(long instanceID,String groupID,ArrayList<ZIMGenGroupMemberInfo> userList,int count,ZIMGenError genError,int callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMGroupMembersSearchedCallback callback = instance.groupMembersSearchedCallbacks.get(callID);
                if(callback != null) {
                    callback.onGroupMembersSearched(groupID, ZIMCovert.getGroupMemberInfos(userList), count, ZIMCovert.getZimError(genError));
                }
                instance.groupMembersSearchedCallbacks.remove(callID);
            }
        });
    }
    /* end group callbacks */

    /* begin call callbacks */
    @Override
    public void onCallInvitationSent(long instanceID,String callID,ZIMGenCallInvitationSentInfo info,ZIMGenError genError,int requestID) {
        // In the call section the String callID names the call and is only forwarded to the
        // callback. The map key is the int requestID. Swapping the two would look up the wrong
        // entry, because the group section uses an int called callID as its key.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                // Keyed by requestID, not by the call's String ID.
                ZIMCallInvitationSentCallback callback = instance.callInvitationSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallInvitationSent(callID, ZIMCovert.getCallInvitationSentInfo(info), ZIMCovert.getZimError(genError));
                }
                instance.callInvitationSentCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onCallingInvitationSent(long instanceID,String callID,ZIMGenCallingInvitationSentInfo info,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMCallingInvitationSentCallback callback = instance.callingInvitationSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallingInvitationSent(callID, ZIMCovert.getCallingInvitationSentInfo(info), ZIMCovert.getZimError(genError));
                }
                instance.callingInvitationSentCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onCallEndSent(long instanceID,String callID,ZIMGenCallEndedSentInfo info,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMCallEndSentCallback callback = instance.callEndSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallEndSent(callID, ZIMCovert.getCallEndedSentInfo(info), ZIMCovert.getZimError(genError));
                }
                // The end result is converted with getCallEndedSentInfo, which matches the
                // ZIMGenCallEndedSentInfo type rather than the method name.
                instance.callEndSentCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onCallJoinSent(long instanceID,String callID,ZIMGenCallJoinSentInfo genInfo,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMCallJoinSentCallback callback = instance.callJoinSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallJoinSent(callID, ZIMCovert.getCallJoinSentInfo(genInfo), ZIMCovert.getZimError(genError));
                }
                instance.callJoinSentCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onCallQuitSent(long instanceID,String callID,ZIMGenCallQuitSentInfo genInfo,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMCallQuitSentCallback callback = instance.callQuitSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallQuitSent(callID, ZIMCovert.getCallQuitSentInfo(genInfo), ZIMCovert.getZimError(genError));
                }
                instance.callQuitSentCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onCallCancelSent(long instanceID,String callID,ArrayList<String> inviteeList,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMCallCancelSentCallback callback = instance.callCancelSentCallback.get(requestID);
                if(callback != null) {
                    // The invitee list is handed to the callback as received, without a ZIMCovert
                    // step, because it already holds plain strings.
                    callback.onCallCancelSent(callID, inviteeList, ZIMCovert.getZimError(genError));
                }
                instance.callCancelSentCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onCallAcceptanceSent(long instanceID,String callID,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMCallAcceptanceSentCallback callback = instance.callAcceptanceSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallAcceptanceSent(callID, ZIMCovert.getZimError(genError));
                }
                instance.callAcceptanceSentCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onCallRejectionSent(long instanceID,String callID,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMCallRejectionSentCallback callback = instance.callRejectionSentCallback.get(requestID);
                if(callback != null) {
                    callback.onCallRejectionSent(callID, ZIMCovert.getZimError(genError));
                }
                instance.callRejectionSentCallback.remove(requestID);
            }
        });
    }

    /* end call callbacks */

    /* begin friend callbacks */
    @Override
    public void onFriendAdded(long instanceID,ZIMGenFriendInfo friendInfo,ZIMGenError genError,int requestID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMFriendAddedCallback callback = instance.friendAddedCallback.get(requestID);
                if(callback != null) {
                    // The user method's name ends in Callback, unlike the bridge method that calls
                    // it.
                    callback.onFriendAddedCallback(ZIMCovert.getZIMFriendInfo(friendInfo),
                            ZIMCovert.getZimError(genError));
                }
                instance.friendAddedCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onFriendApplicationSent(long instanceID,ZIMGenFriendApplicationInfo application,ZIMGenError genError,int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                // Application-sent results are kept in sendFriendAddedCallback, not in a map named
                // after applications. The lookup here and the removal below must stay on that same
                // map.
                ZIMFriendApplicationSentCallback callback = instance.sendFriendAddedCallback.get(requestID);
                if(callback != null) {
                    callback.onFriendApplicationSentCallback(ZIMCovert.getFriendApplicationInfo(application),
                            ZIMCovert.getZimError(genError));
                }
                // Removed from sendFriendAddedCallback, the same map the lookup used.
                instance.sendFriendAddedCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onFriendsDeleted(long instanceID,ArrayList<ZIMGenErrorUserInfo> errorUserList,ZIMGenError genError,int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMFriendsDeletedCallback callback = instance.friendDeletedCallback.get(requestID);
                if(callback != null) {
                    callback.onFriendsDeletedCallback(ZIMCovert.getErrorUserInfoList(errorUserList),
                            ZIMCovert.getZimError(genError));
                }
                instance.friendDeletedCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onFriendChecked(long instanceID,ArrayList<ZIMGenFriendRelationInfo> friendRelationInfoList,ArrayList<ZIMGenErrorUserInfo> errorUserList,ZIMGenError genError,int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                // Relation checks resolve through friendCheckedCallback, and the user method is
                // onFriendsChecked. Both names differ from this bridge method's name.
                ZIMFriendsRelationCheckedCallback callback = instance.friendCheckedCallback.get(requestID);
                if(callback != null) {
                    // Relations and per-user errors are converted separately and delivered
                    // together with the overall error in one call.
                    callback.onFriendsChecked(ZIMCovert.getZIMFriendRelationInfo(friendRelationInfoList),
                            ZIMCovert.getErrorUserInfoList(errorUserList),
                            ZIMCovert.getZimError(genError));
                }
                instance.friendCheckedCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onFriendAliasUpdated(long instanceID,ZIMGenFriendInfo friendInfo,ZIMGenError genError,int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMFriendAliasUpdatedCallback callback = instance.friendAliasCallback.get(requestID);
                if(callback != null) {
                    callback.onFriendAliasUpdated(ZIMCovert.getZIMFriendInfo(friendInfo),
                            ZIMCovert.getZimError(genError));
                }
                instance.friendAliasCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onFriendAttributesUpdated(long instanceID,ZIMGenFriendInfo friendInfo,ZIMGenError genError,int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                ZIMFriendAttributesUpdatedCallback callback = instance.friendAttributesUpdatedCallback.get(requestID);
                if(callback != null) {
                    callback.onFriendAttributesUpdated(ZIMCovert.getZIMFriendInfo(friendInfo),
                            ZIMCovert.getZimError(genError));
                }
                instance.friendAttributesUpdatedCallback.remove(requestID);
            }
        });
    }
    @Override
    public void onFriendInfosQueried(long instanceID,ArrayList<ZIMGenFriendInfo> friendInfoList,
                                     ArrayList<ZIMGenErrorUserInfo> errorUserList,ZIMGenError genError,
                                     int requestID){
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(instanceID);
                if(instance == null) return;
                // Friend info queries resolve through friendQueriedCallback. This is a different
                // map from the one used for friend additions, even though both carry friend info.
                ZIMFriendsInfoQueriedCallback callback = instance.friendQueriedCallback.get(requestID);
                if(callback != null) {
                    callback.onFriendsInfoQueried(ZIMCovert.getZIMFriendInfoArrayList(friendInfoList),
                            ZIMCovert.getErrorUserInfoList(errorUserList),
                            ZIMCovert.getZimError(genError));
                }
                instance.friendQueriedCallback.remove(requestID);
            }
        });
    }
    /* end friend callbacks */

}
