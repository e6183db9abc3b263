package im.zego.zim.internal.generated;

import im.zego.zim.callback.ZIMCallInvitationListQueriedCallback;
import im.zego.zim.callback.ZIMEventHandler;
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
import im.zego.zim.internal.ZIMImpl;

import java.util.ArrayList;

/**
 * Receives results and events from the native layer and re-posts each one onto ZIMImpl.uiHandler,
 * so no user callback runs on the calling thread. There are two kinds. Request results carry a
 * sequence and go to a one-shot callback stored under that sequence. Events carry no sequence and
 * go to the instance's eventHandler.
 */
public class ZIMBridge implements ZIMGenCallbacks {

    @Override
    public void onGroupJoinModeUpdated(long handle, String groupID, int mode, ZIMGenError errorInfo, int sequence) {
        // The instance lookup happens inside run(), not before posting. An instance released
        // between the post and the run is therefore found missing and the result is dropped
        // instead of being delivered to a stale object.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The handle is the only link back to the Java instance; every handler below
                // resolves it the same way.
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;
                // Join-mode results use their own map rather than commonCallbacks, so a sequence
                // must be registered in groupJoinModeUpdateCallbacks to be found here.
                ZIMGroupJoinModeUpdatedCallback callback = zim.groupJoinModeUpdateCallbacks.get(sequence);
                if(callback!=null) {
                    callback.onGroupJoinModeUpdated(groupID, ZIMGroupJoinMode.getZIMGroupJoinMode(mode), ZIMCovert.getZimError(errorInfo));
                }
                // The entry is removed after the callback returns, so a sequence is answered at
                // most once. A repeated result for the same sequence finds nothing and is ignored.
                zim.groupJoinModeUpdateCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    @Override
    public void onGroupJoinApplicationAccepted(long handle, String groupID, String userID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;
                // commonCallbacks holds untyped entries shared by several request kinds. The cast
                // below relies on this sequence having been registered with a
                // ZIMGroupJoinApplicationAcceptedCallback. Any other type throws
                // ClassCastException on the handler's thread.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupJoinApplicationAcceptedCallback) callback).onGroupJoinApplicationAccepted(groupID, userID, ZIMCovert.getZimError(errorInfo));
                }
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    @Override
    public void onGroupJoinApplicationRejected(long handle, String groupID, String userID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;
                // Same shared map as above. The entry for this sequence must be a
                // ZIMGroupJoinApplicationRejectedCallback.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupJoinApplicationRejectedCallback) callback).onGroupJoinApplicationRejected(groupID, userID, ZIMCovert.getZimError(errorInfo));
                }
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    @Override
    public void onGroupJoinApplicationSent(long handle, String groupID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;
                // The entry for this sequence must be a ZIMGroupJoinApplicationSentCallback.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupJoinApplicationSentCallback) callback).onGroupJoinApplicationSent(groupID, ZIMCovert.getZimError(errorInfo));
                }
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    @Override
    public void onGroupInviteApplicationsSent(long handle, String groupID, ArrayList<ZIMGenErrorUserInfo> errorUserList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;
                // The entry must be a ZIMGroupInviteApplicationsSentCallback. Per-user failures
                // are delivered alongside the overall error, not in place of it.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupInviteApplicationsSentCallback) callback).onGroupInviteApplicationsSent(groupID, ZIMCovert.getErrorUserInfoList(errorUserList), ZIMCovert.getZimError(errorInfo));
                }
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }


    @Override
    public void onGroupInviteApplicationsRejected(long handle, String groupID, String inviterUserID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;
                // The entry must be a ZIMGroupInviteApplicationRejectedCallback.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupInviteApplicationRejectedCallback) callback).onGroupInviteApplicationRejected(groupID, inviterUserID, ZIMCovert.getZimError(errorInfo));
                }
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    @Override
    public void onGroupInviteApplicationsAccepted(long handle, ZIMGenFullGroupInfo groupInfo, String inviterUserID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;
                // The entry must be a ZIMGroupInviteApplicationAcceptedCallback.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupInviteApplicationAcceptedCallback) callback).onGroupInviteApplicationAccepted(ZIMCovert.getFullGroupInfo(groupInfo), inviterUserID, ZIMCovert.getZimError(errorInfo));
                }
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    @Override
    public void onGroupApplicationListQueried(long handle, ArrayList<ZIMGenGroupApplicationInfo> applicationList, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;
                // The entry must be a ZIMGroupApplicationListQueriedCallback. nextFlag is passed
                // through unchanged as an int, while the call-list query below uses a long.
                Object callback = zim.commonCallbacks.get(sequence);
                if(callback!=null) {
                    ((ZIMGroupApplicationListQueriedCallback) callback).onGroupApplicationListQueried(ZIMCovert.getZIMGenGroupApplicationInfoArrayList(applicationList), nextFlag, ZIMCovert.getZimError(errorInfo));
                }
                zim.commonCallbacks.remove(Integer.valueOf(sequence));
            }
        });
    }

    @Override
    public void onEventGroupNameUpdated(long handle, String groupName, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                // The handler is read once into a local. A change to zim.eventHandler between the
                // null check and the call then cannot turn into a NullPointerException. When no
                // handler is set, the event is dropped, not queued.
                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onGroupNameUpdated(zim, groupName, ZIMCovert.getGroupOperatedInfo(operatedInfo), groupID);
            }
        });
    }

    @Override
    public void onEventGroupAliasUpdated(long handle, String groupAlias, String operatedUserID, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onGroupAliasUpdated(zim, groupAlias, operatedUserID, groupID);
            }
        });
    }

    @Override
    public void onEventGroupAvatarUrlUpdated(long handle, String groupAvatarUrl, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onGroupAvatarUrlUpdated(zim, groupAvatarUrl, ZIMCovert.getGroupOperatedInfo(operatedInfo), groupID);
            }
        });
    }

    @Override
    public void onEventGroupNoticeUpdated(long handle, String groupNotice, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onGroupNoticeUpdated(zim, groupNotice, ZIMCovert.getGroupOperatedInfo(operatedInfo), groupID);
            }
        });
    }

    @Override
    public void onGroupAttributesUpdated(long handle, ArrayList<ZIMGenGroupAttributesUpdateInfo> infos, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onGroupAttributesUpdated(zim, ZIMCovert.getGroupAttributesUpdateInfos(infos),ZIMCovert.getGroupOperatedInfo(operatedInfo),groupID);
            }
        });
    }

    @Override
    public void onGroupMemberStateChanged(long handle, int state, int event, ArrayList<ZIMGenGroupMemberInfo> userList, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                // The raw state and event ints are mapped to enums here, on the handler thread,
                // just before delivery.
                eventHandler.onGroupMemberStateChanged(zim, ZIMGroupMemberState.getZIMGroupMemberState(state),ZIMGroupMemberEvent.getZIMGroupMemberEvent(event),ZIMCovert.getGroupMemberInfos(userList),ZIMCovert.getGroupOperatedInfo(operatedInfo),groupID);
            }
        });
    }

    @Override
    public void onGroupMemberInfoUpdated(long handle, ArrayList<ZIMGenGroupMemberInfo> userList, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onGroupMemberInfoUpdated(zim, ZIMCovert.getGroupMemberInfos(userList), ZIMCovert.getGroupOperatedInfo(operatedInfo),groupID);
            }
        });
    }

    @Override
    public void onGroupMuteInfoUpdated(long handle, ZIMGenGroupMuteInfo groupMuteInfo, ZIMGenGroupOperatedInfo operatedInfo, String groupID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onGroupMutedInfoUpdated(zim, ZIMCovert.getGroupMuteInfo(groupMuteInfo), ZIMCovert.getGroupOperatedInfo(operatedInfo),groupID);
            }
        });
    }

    @Override
    public void onCallInvitationReceived(long handle, ZIMGenCallInvitationReceivedInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onCallInvitationReceived(zim,ZIMCovert.getCallInvitationReceivedInfo(info),callID);
            }
        });
    }

    @Override
    public void onCallInvitationCancelled(long handle, ZIMGenCallInvitationCancelledInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onCallInvitationCancelled(zim, ZIMCovert.getCallInvitationCancelInfo(info), callID);
            }
        });
    }

    @Override
    public void onCallInvitationAccepted(long handle, ZIMGenCallInvitationAcceptedInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onCallInvitationAccepted(zim, ZIMCovert.getCallInvitationAcceptedInfo(info), callID);
            }
        });
    }

    @Override
    public void onCallInvitationRejected(long handle, ZIMGenCallInvitationRejectedInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onCallInvitationRejected(zim, ZIMCovert.getCallInvitationRejectedInfo(info), callID);
            }
        });
    }

    @Override
    public void onCallInvitationTimeout(long handle, ZIMGenCallInvitationTimeoutInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                // When the native side sets AlsoInvokeDiscardMethod, the callID-only overload
                // fires first. The info overload then fires as well, so a handler implementing
                // both sees two calls for one timeout.
                if(info.AlsoInvokeDiscardMethod) eventHandler.onCallInvitationTimeout(zim, callID);
                eventHandler.onCallInvitationTimeout(zim, ZIMCovert.getCallInvitationTimeoutInfo(info), callID);
            }
        });
    }

    @Override
    public void onCallListQueried(long handle, ArrayList<ZIMGenCallInfo> callInfos,long nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;
                // Call-list results use their own typed map, not commonCallbacks. As with the
                // others, the entry is consumed once.
                ZIMCallInvitationListQueriedCallback callback = zim.callListQueriedCallback.get(sequence);
                if(callback!=null) {
                    // nextFlag is a long here and is handed over without conversion.
                    callback.onCallInvitationListQueried(ZIMCovert.getCallInfos(callInfos),nextFlag, ZIMCovert.getZimError(errorInfo));
                }
                zim.callListQueriedCallback.remove(Integer.valueOf(sequence));
            }
        });
    }

    @Override
    public void onCallInviteesAnsweredTimeout(long handle, ArrayList<String> invitees, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                // The invitee list is passed through as received, without a conversion step.
                eventHandler.onCallInviteesAnsweredTimeout(zim, invitees, callID);
            }
        });
    }

    @Override
    public void onCallUserStateChanged(long handle,ZIMGenCallUserStateChangeInfo info) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                // This native event carries no separate callID argument, so the ID comes from the
                // info object itself.
                eventHandler.onCallUserStateChanged(zim, ZIMCovert.getCallUserStateChangedInfo(info), info.CallId);
            }
        });
    }

    @Override
    public void onCallInvitationCreated(long handle,ZIMGenCallInvitationCreatedInfo info,String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onCallInvitationCreated(zim,ZIMCovert.getCallInvitationCreatedInfo(info),callID);
            }
        });
    }

    @Override
    public void onCallInvitationEnded(long handle, ZIMGenCallInvitationEndedInfo info, String callID) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl zim = ZIMImpl.getInstance(handle);
                if(zim == null) return;

                ZIMEventHandler eventHandler = zim.eventHandler;
                if(eventHandler == null) return;
                eventHandler.onCallInvitationEnded(zim, ZIMCovert.getCallInvitationEndedInfo(info), callID);
            }
        });
    }
}
