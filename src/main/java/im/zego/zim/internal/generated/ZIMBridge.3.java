package im.zego.zim.internal.generated;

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
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.internal.ZIMImpl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Routes results from the generated layer to the one-shot callback that the ZIMImpl instance named
 * by handle registered under the given sequence. Every method converts the generated types with
 * ZIMCovert and hands them to user code on the UI handler.
 */
public class ZIMBridge implements ZIMGenCallbacks {
    
    @Override
    public void onConversationMessagesAllDeleted(long handle, ZIMGenError errorInfo, int sequence) {
        // Lookup and delivery happen inside the posted Runnable, so the instance is resolved when
        // the UI thread runs it, not when the result arrives. If getInstance returns null by then,
        // the result is dropped and no map is touched.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMConversationMessagesAllDeletedCallback callback = impl.conversationMessagesAllDeletedCallbacks.get(sequence);
                    if ( callback != null) {
                        callback.onConversationMessagesAllDeleted(ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal runs even when no callback was registered, so each sequence is
                    // answered at most once. A later result with the same sequence finds nothing.
                    impl.conversationMessagesAllDeletedCallbacks.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMediaDownloaded(long handle, ZIMGenMessage zimGenMessage, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMMediaDownloadedCallback callback = impl.mediaDownloadedCallbacks.get(sequence);
                    if ( callback != null) {
                        // The message object stored under the same sequence is passed to the
                        // converter together with the generated message. Both entries share one
                        // key and are cleared together below.
                        ZIMMessage zimMessage = impl.messageObjMap.get(sequence);
                        callback.onMediaDownloaded(ZIMCovert.getZIMMessage(zimMessage, zimGenMessage), ZIMCovert.getZimError(errorInfo));
                    }
                    impl.mediaDownloadedCallbacks.remove(sequence);
                    // Cleared only here, on completion. The progress path below reads this entry,
                    // so it must stay in place until the download finishes.
                    impl.messageObjMap.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMediaDownloadingProgress(long handle, ZIMGenMessage zimGenMessage, long currentFileSize, long totalFileSize, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    // Progress neither removes the callback nor the stored message. Many progress
                    // events can arrive for one sequence, but any that arrive after
                    // onMediaDownloaded find no callback and are ignored.
                    ZIMMediaDownloadedCallback callback = impl.mediaDownloadedCallbacks.get(sequence);
                    if ( callback != null) {
                        ZIMMessage zimMessage = impl.messageObjMap.get(sequence);
                        // The file sizes are passed through unchanged. No ratio or bounds check is
                        // done here.
                        callback.onMediaDownloadingProgress(ZIMCovert.getZIMMessage(zimMessage, zimGenMessage), currentFileSize, totalFileSize);
                    }
                }
            }
        });
    }
    
    @Override
    public void onMessageReactionAdded(long handle, ZIMGenMessageReaction zimGenMessageReaction, ZIMGenError zimGenError, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMMessageReactionAddedCallback callback = impl.messageReactionAddCallbackHashMap.get(sequence);
                    if ( callback != null) {
                        callback.onMessageReactionAdded(ZIMCovert.getZIMMessageReaction(zimGenMessageReaction), ZIMCovert.getZimError(zimGenError));
                    }
                    impl.messageReactionAddCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageReactionDeleted(long handle, ZIMGenMessageReaction zimGenMessageReaction, ZIMGenError zimGenError, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMMessageReactionDeletedCallback callback = impl.messageReactionDeleteCallbackHashMap.get(sequence);
                    if ( callback != null) {
                        callback.onMessageReactionDeleted(ZIMCovert.getZIMMessageReaction(zimGenMessageReaction), ZIMCovert.getZimError(zimGenError));
                    }
                    impl.messageReactionDeleteCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onCombineMessageDetailQueried(long handle, ZIMGenMessage zimGenMessage, ZIMGenError zimGenError, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMCombineMessageDetailQueriedCallback callback = impl.combineMessageDetailQueriedCallbackHashMap.get(sequence);
                    if ( callback != null) {
                        ZIMMessage message = ZIMCovert.getZIMMessage(zimGenMessage);
                        // The callback is invoked only when the converted message is a
                        // ZIMCombineMessage. The entry is removed below either way, so any other
                        // result type produces no call for this sequence.
                        if (message instanceof ZIMCombineMessage) {
                            callback.onCombineMessageDetailQueried((ZIMCombineMessage) message, ZIMCovert.getZimError(zimGenError));
                        }
                    }
                    impl.combineMessageDetailQueriedCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageRepliedListQueried(long handle, ArrayList<ZIMGenMessage> zimGenMessageList, long nextFlag, ZIMGenMessageRootRepliedInfo zimGenMessageRootRepliedInfo, ZIMGenError zimGenError, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMMessageRepliedListQueriedCallback callback = impl.repliedListQueriedCallbackHashMap.get(sequence);
                    if ( callback != null) {
                        // nextFlag is passed through unchanged for the caller to use when
                        // requesting the next page.
                        callback.onMessageRepliedListQueried(ZIMCovert.getZIMMessageList(zimGenMessageList), nextFlag, ZIMCovert.getZIMMessageRootRepliedInfo(zimGenMessageRootRepliedInfo), ZIMCovert.getZimError(zimGenError));
                    }
                    impl.repliedListQueriedCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onMessageEdited(long handle, ZIMGenError errorInfo, ZIMGenMessage zimGenMessage, int sequence) {
        // Edit results go through the send path, so they are looked up and delivered exactly as a
        // send result with the same sequence would be.
        onMessageSent(handle, errorInfo, zimGenMessage, sequence);
    }

    @Override
    public void onMessageReactionUsersQueried(long handle, ZIMGenMessage zimGenMessage, String reactionType, ArrayList<ZIMGenMessageReactionUserInfo> zimGenMessageReactionUserInfos, long nextFlag, int count, ZIMGenError zimGenError, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMMessageReactionUserListQueriedCallback callback = impl.messageReactionUsersQueryCallbackHashMap.get(sequence);
                    if ( callback != null) {
                        // Both nextFlag and count are forwarded as received. The reaction type
                        // string is not converted.
                        callback.onMessageReactionUserListQueried(ZIMCovert.getZIMMessage(zimGenMessage), ZIMCovert.getZIMMessageReactionUserList(zimGenMessageReactionUserInfos), reactionType, nextFlag, count, ZIMCovert.getZimError(zimGenError));
                    }
                    impl.messageReactionUsersQueryCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onConversationsSearched(long handle, ArrayList<ZIMGenConversationSearchInfo> zimGenConversationSearchInfos, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }

                // The conversation search result is looked up in
                // conversationMessageGlobalSearchCallbacks. Registration for this search must use
                // that same map and sequence.
                ZIMConversationsSearchedCallback callback = impl.conversationMessageGlobalSearchCallbacks.get(sequence);
                if (callback != null) {
                    // nextFlag is an int here, unlike the long flags used by the message queries.
                    callback.onConversationsSearched(ZIMCovert.getZIMGenMessageGlobalSearchInfos(zimGenConversationSearchInfos), nextFlag, ZIMCovert.getZimError(errorInfo));
                }

                impl.conversationMessageGlobalSearchCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onMessagesGlobalSearched(long handle, ArrayList<ZIMGenMessage> zimGenMessages, ZIMGenMessage zimGenMessage, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }

                ZIMMessagesGlobalSearchedCallback callback = impl.messageGlobalSearchCallbacks.get(sequence);
                if (callback != null) {
                    // The list and the single message are converted separately. The single message
                    // is passed as its own argument.
                    callback.onMessagesGlobalSearched(ZIMCovert.getZIMMessageList(zimGenMessages), ZIMCovert.getZIMMessage(zimGenMessage), ZIMCovert.getZimError(errorInfo));
                }

                impl.messageGlobalSearchCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onMessagesSearched(long handle, String conversationID, int type, ArrayList<ZIMGenMessage> zimGenMessages, ZIMGenMessage zimGenMessage, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }

                ZIMMessagesSearchedCallback callback = impl.messageSearchCallbacks.get(sequence);
                if (callback != null) {
                    // The conversation type arrives as an int and is mapped with
                    // ZIMConversationType.getZIMConversationType before delivery. conversationID
                    // is forwarded as received.
                    callback.onMessagesSearched(conversationID, ZIMConversationType.getZIMConversationType(type), ZIMCovert.getZIMMessageList(zimGenMessages), ZIMCovert.getZIMMessage(zimGenMessage), ZIMCovert.getZimError(errorInfo));
                }
                impl.messageSearchCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onRoomCreated(long handle, ZIMGenFullRoomInfo roomInfo, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                // Unlike the earlier methods, the room results return early when the instance is
                // gone. The effect is the same: nothing is delivered and nothing is removed.
                if (impl == null) {
                    return;
                }
                ZIMRoomCreatedCallback callback = impl.roomCreatedCallbacks.get(sequence);
                if ( callback != null) {
                    // Created, entered, switched and joined all deliver the same full room info
                    // conversion, each from its own callback map.
                    callback.onRoomCreated(ZIMCovert.getRoomFullInfo(roomInfo), ZIMCovert.getZimError(errorInfo));
                }

                impl.roomCreatedCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onRoomEntered(long handle, ZIMGenFullRoomInfo roomInfo, ZIMGenError errorInfo, int sequence) {
            // Registration must have used roomEnteredCallbacks with this sequence. A callback
            // stored in another room map is never reached from here.
            ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                ZIMRoomEnteredCallback callback = impl.roomEnteredCallbacks.get(sequence);
                if ( callback != null) {
                    // Same conversion as the other room methods, so entered results look the same
                    // as created ones to the caller.
                    callback.onRoomEntered(ZIMCovert.getRoomFullInfo(roomInfo), ZIMCovert.getZimError(errorInfo));
                }

                impl.roomEnteredCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onRoomSwitched(long handle, ZIMGenFullRoomInfo roomInfo, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                ZIMRoomSwitchedCallback callback = impl.roomSwitchedCallbacks.get(sequence);
                if ( callback != null) {
                    // Switched results are resolved only through roomSwitchedCallbacks. A callback
                    // stored for entering or joining is not reached.
                    callback.onRoomSwitched(ZIMCovert.getRoomFullInfo(roomInfo), ZIMCovert.getZimError(errorInfo));
                }

                impl.roomSwitchedCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onRoomJoined(long handle, ZIMGenFullRoomInfo roomInfo, ZIMGenError errorInfo, int sequence) {
            ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                ZIMRoomJoinedCallback callback = impl.roomJoinedCallbacks.get(sequence);
                if ( callback != null) {
                    // Joined results are delivered from roomJoinedCallbacks only, keyed by the
                    // sequence that was returned when the join was requested.
                    callback.onRoomJoined(ZIMCovert.getRoomFullInfo(roomInfo), ZIMCovert.getZimError(errorInfo));
                }

                impl.roomJoinedCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onRoomMemberQueried(long handle, String roomID, ArrayList<ZIMGenUserInfo> memberList, String nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                ZIMRoomMemberQueriedCallback callback = impl.roomMemberQueriedCallbacks.get(sequence);
                if ( callback != null) {
                    // The member list is converted. roomID and the string nextFlag are forwarded
                    // as received.
                    callback.onRoomMemberQueried(roomID, ZIMCovert.getUserInfoList(memberList), nextFlag, ZIMCovert.getZimError(errorInfo));
                }

                impl.roomMemberQueriedCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onRoomAttributesOperated(long handle, String roomID, ArrayList<String> errorKeys, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                // Here the entry is taken out with remove rather than get, so it is already gone
                // from the map before user code runs.
                ZIMRoomAttributesOperatedCallback callback = impl.roomAttributesOperatedCallbacks.remove(sequence);
                if ( callback != null) {
                    // errorKeys is passed through without conversion and may be whatever list the
                    // generated layer supplied.
                    callback.onRoomAttributesOperated(roomID, errorKeys, ZIMCovert.getZimError(errorInfo));
                }
                impl.roomAttributesOperatedCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onRoomAttributesBatchOperated(long handle, String roomID, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                ZIMRoomAttributesBatchOperatedCallback callback = impl.roomAttributesBatchOperatedCallbacks.get(sequence);
                if (callback != null) {
                    // The batch result carries only the room ID and the error, with no per-key
                    // detail.
                    callback.onRoomAttributesBatchOperated(roomID, ZIMCovert.getZimError(errorInfo));
                }

                impl.roomAttributesBatchOperatedCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onRoomAttributesQueried(long handle, String roomID, HashMap<String, String> roomAttributes, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl == null) {
                    return;
                }
                ZIMRoomAttributesQueriedCallback callback = impl.roomAllAttributesQueriedCallbacks.get(sequence);
                if ( callback != null) {
                    // The attribute map is forwarded as received. It comes from
                    // roomAllAttributesQueriedCallbacks, not from a per-key map.
                    callback.onRoomAttributesQueried(roomID, roomAttributes, ZIMCovert.getZimError(errorInfo));
                }

                impl.roomAllAttributesQueriedCallbacks.remove(sequence);
            }
        });
    }

    @Override
    public void onRoomMembersAttributesOperated(long handle, String roomID, ArrayList<ZIMGenRoomMemberAttributesOperatedInfo> infos, ArrayList<String> errorUserList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMRoomMembersAttributesOperatedCallback callback = impl.roomMembersAttributesOperatedCallbacks.get(sequence);
                    if ( callback != null) {
                        // The operated infos are converted. errorUserList is forwarded unchanged
                        // alongside them.
                        callback.onRoomMembersAttributesOperated(roomID, ZIMCovert.getRoomMemberAttributesOperatedInfoList(infos), errorUserList, ZIMCovert.getZimError(errorInfo));
                    }
                    impl.roomMembersAttributesOperatedCallbacks.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onRoomMembersAttributesQueried(long handle, String roomID, ArrayList<ZIMGenRoomMemberAttributesInfo> infos, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl impl = ZIMImpl.getInstance(handle);
                if (impl != null) {
                    ZIMRoomMembersAttributesQueriedCallback callback = impl.roomMembersAttributesQueriedCallbacks.get(sequence);
                    if ( callback != null) {
                        // The member attribute list is converted. The entry is cleared below
                        // whether or not a callback was found.
                        callback.onRoomMembersAttributesQueried(roomID, ZIMCovert.getRoomMemberAttributesInfoList(infos), ZIMCovert.getZimError(errorInfo));
                    }
                    impl.roomMembersAttributesQueriedCallbacks.remove(sequence);
                }
            }
        });
    }

}
