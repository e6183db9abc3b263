package im.zego.zim.internal.generated;

import im.zego.zim.callback.ZIMBlacklistCheckedCallback;
import im.zego.zim.callback.ZIMBlacklistQueriedCallback;
import im.zego.zim.callback.ZIMBlacklistUsersAddedCallback;
import im.zego.zim.callback.ZIMBlacklistUsersRemovedCallback;
import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.callback.ZIMFileCacheClearedCallback;
import im.zego.zim.callback.ZIMFileCacheQueriedCallback;
import im.zego.zim.callback.ZIMFriendApplicationAcceptedCallback;
import im.zego.zim.callback.ZIMFriendApplicationListQueriedCallback;
import im.zego.zim.callback.ZIMFriendApplicationRejectedCallback;
import im.zego.zim.callback.ZIMFriendListQueriedCallback;
import im.zego.zim.callback.ZIMFriendsSearchedCallback;
import im.zego.zim.callback.ZIMMessageExportedCallback;
import im.zego.zim.callback.ZIMMessageImportedCallback;
import im.zego.zim.entity.ZIMUserStatus;
import im.zego.zim.enums.ZIMBlacklistChangeAction;
import im.zego.zim.enums.ZIMConnectionEvent;
import im.zego.zim.enums.ZIMConnectionState;
import im.zego.zim.enums.ZIMFriendApplicationListChangeAction;
import im.zego.zim.enums.ZIMFriendListChangeAction;
import im.zego.zim.internal.ZIMImpl;

import java.util.ArrayList;

// Bridges native ZIM callbacks to the Java layer, posting each one to the UI thread.
public class ZIMBridge implements ZIMGenCallbacks {
    /**
     * Every sequence-keyed result in this class works the same way. The native side may call in on
     * any thread, so the work is posted, and the instance and callback are looked up later on the
     * handler's thread. If the instance has been released by then, getInstance returns null and
     * the result is dropped.
     */
    @Override
    public void onFriendApplicationAccepted(long handle, ZIMGenFriendInfo friendInfo, ZIMGenError errorInfo, int sequence) {
        // The Gen objects are captured by the Runnable and converted to public types inside run().
        // Conversion therefore happens on the handler's thread, not on the calling thread.
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    // A missing entry is tolerated and skipped. That covers a sequence that was
                    // never registered or one that has already been answered.
                    ZIMFriendApplicationAcceptedCallback callback = instance.friendApplicationAcceptedCallback.get(sequence);
                    if (null != callback){
                        callback.onFriendApplicationAccepted(ZIMCovert.getZIMFriendInfo(friendInfo),ZIMCovert.getZimError(errorInfo));
                    }
                    // Removal runs whether or not a callback was found, so each sequence is
                    // answered at most once. A later result with the same sequence finds nothing.
                    instance.friendApplicationAcceptedCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onFriendApplicationRejected(long handle, ZIMGenUserInfo zimUserInfo, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMFriendApplicationRejectedCallback callback = instance.friendApplicationRejectedCallback.get(sequence);
                    if (null != callback){
                        callback.onFriendApplicationRejected(ZIMCovert.getUserInfo(zimUserInfo),ZIMCovert.getZimError(errorInfo));
                    }
                    instance.friendApplicationRejectedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * nextFlag is passed through unchanged next to the converted list.
     */
    @Override
    public void onFriendListQueried(long handle, ArrayList<ZIMGenFriendInfo> friendInfoList, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMFriendListQueriedCallback callback = instance.friendListQueriedCallback.get(sequence);
                    if (null != callback){
                        callback.onFriendListQueried(ZIMCovert.getZIMFriendInfoArrayList(friendInfoList), nextFlag,ZIMCovert.getZimError(errorInfo));
                    }
                    instance.friendListQueriedCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onFriendApplicationListQueried(long handle, ArrayList<ZIMGenFriendApplicationInfo> infoArrayList, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMFriendApplicationListQueriedCallback callback = instance.friendApplicationListQueriedCallback.get(sequence);
                    if (null != callback){
                        callback.onFriendApplicationListQueried(ZIMCovert.getZIMGenFriendApplicationInfoArrayList(infoArrayList), nextFlag,ZIMCovert.getZimError(errorInfo));
                    }
                    instance.friendApplicationListQueriedCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onBlacklistUsersAdded(long handle, ArrayList<ZIMGenErrorUserInfo> userInfoList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMBlacklistUsersAddedCallback callback = instance.blacklistUsersAddedCallback.get(sequence);
                    if (null != callback){
                        callback.onBlacklistUsersAdded(ZIMCovert.getErrorUserInfoList(userInfoList),ZIMCovert.getZimError(errorInfo));
                    }
                    instance.blacklistUsersAddedCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onBlacklistUsersRemoved(long handle, ArrayList<ZIMGenErrorUserInfo> userInfoList, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMBlacklistUsersRemovedCallback callback = instance.blacklistUsersRemovedCallback.get(sequence);
                    if (null != callback){
                        callback.onBlacklistUsersRemoved(ZIMCovert.getErrorUserInfoList(userInfoList),ZIMCovert.getZimError(errorInfo));
                    }
                    instance.blacklistUsersRemovedCallback.remove(sequence);
                }
            }
        });
    }

    @Override
    public void onBlacklistQueried(long handle, ArrayList<ZIMGenUserInfo> blacklist, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMBlacklistQueriedCallback callback = instance.blacklistQueriedCallback.get(sequence);
                    if (null != callback){
                        callback.onBlacklistQueried(ZIMCovert.getUserInfoList(blacklist), nextFlag,ZIMCovert.getZimError(errorInfo));
                    }
                    instance.blacklistQueriedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * The boolean needs no conversion, so only the error is converted.
     */
    @Override
    public void onBlacklistChecked(long handle, boolean isUserInBlacklist, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMBlacklistCheckedCallback callback = instance.blacklistCheckedCallback.get(sequence);
                    if (null != callback){
                        callback.onBlacklistChecked(isUserInBlacklist, ZIMCovert.getZimError(errorInfo));
                    }
                    instance.blacklistCheckedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Search callbacks live in friendSearchedCallbackHashMap, not in a map named after the
     * callback type. Registration has to use that same map, or results are never delivered.
     */
    @Override
    public void onFriendsSearched(long handle, ArrayList<ZIMGenFriendInfo> friendInfoList, int nextFlag, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMFriendsSearchedCallback callback = instance.friendSearchedCallbackHashMap.get(sequence);
                    if (null != callback){
                        callback.onFriendsSearched(ZIMCovert.getZIMFriendInfoArrayList(friendInfoList), nextFlag, ZIMCovert.getZimError(errorInfo));
                    }
                    instance.friendSearchedCallbackHashMap.remove(sequence);
                }
            }
        });
    }

    /**
     * Event notifications differ from the sequence-keyed results. They go to the single
     * eventHandler, which is read when the Runnable runs rather than when it is posted, so a
     * handler set or cleared in between is the one that applies. Nothing is removed, so every
     * event is delivered while a handler is set. The instance is passed first so one handler can
     * serve several instances.
     */
    @Override
    public void onFriendInfoUpdated(long handle, ArrayList<ZIMGenFriendInfo> friendInfoList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        callback.onFriendInfoUpdated(instance, ZIMCovert.getZIMFriendInfoArrayList(friendInfoList));
                    }
                }
            }
        });
    }

    /**
     * The native action arrives as an int and is converted to ZIMFriendListChangeAction on the
     * handler's thread.
     */
    @Override
    public void onFriendListChanged(long handle, int action, ArrayList<ZIMGenFriendInfo> friendInfoList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        callback.onFriendListChanged(instance, ZIMCovert.getZIMFriendInfoArrayList(friendInfoList), ZIMFriendListChangeAction.getZIMFriendListChangeAction(action));
                    }
                }
            }
        });
    }

    @Override
    public void onFriendApplicationUpdated(long handle, ArrayList<ZIMGenFriendApplicationInfo> friendApplicationList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        callback.onFriendApplicationUpdated(instance, ZIMCovert.getZIMGenFriendApplicationInfoArrayList(friendApplicationList));
                    }
                }
            }
        });
    }

    /**
     * The int action is converted through getZIMFriendListChangeAction on ZIMBlacklistChangeAction
     * before dispatch.
     */
    @Override
    public void onBlacklistChanged(long handle, int action, ArrayList<ZIMGenUserInfo> userList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        callback.onBlacklistChanged(instance, ZIMCovert.getUserInfoList(userList),ZIMBlacklistChangeAction.getZIMFriendListChangeAction(action));
                    }
                }
            }
        });
    }

    /**
     * The native name onFriendApplicationListChange is forwarded to the event handler's
     * onFriendApplicationListChanged.
     */
    @Override
    public void onFriendApplicationListChange(long handle, int action, ArrayList<ZIMGenFriendApplicationInfo> friendApplicationList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        callback.onFriendApplicationListChanged(instance, ZIMCovert.getZIMGenFriendApplicationInfoArrayList(friendApplicationList),ZIMFriendApplicationListChangeAction.getZIMFriendApplicationListChangeAction(action));
                    }
                }
            }
        });
    }

    /**
     * Import shares messageImportedCallback with onMessageImportingProgress. Only this completion
     * path removes the entry.
     */
    @Override
    public void onMessageImported(long handle, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageImportedCallback callback = instance.messageImportedCallback.get(sequence);
                    if (null != callback){
                        callback.onMessageImported(ZIMCovert.getZimError(errorInfo));
                    }
                    instance.messageImportedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Export shares messageExportedCallback with onMessageExportingProgress. Only this completion
     * path removes the entry.
     */
    @Override
    public void onMessageExported(long handle, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageExportedCallback callback = instance.messageExportedCallback.get(sequence);
                    if (null != callback){
                        callback.onMessageExported(ZIMCovert.getZimError(errorInfo));
                    }
                    instance.messageExportedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * Progress reads the export entry but never removes it, because the entry must stay until
     * onMessageExported removes it. A progress update that runs after completion finds no entry
     * and is dropped.
     */
    @Override
    public void onMessageExportingProgress(long handle, long handledMessageCount, long totalMessageCount, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageExportedCallback callback = instance.messageExportedCallback.get(sequence);
                    if (null != callback){
                        callback.onMessageExportingProgress(handledMessageCount, totalMessageCount);
                    }
                }
            }
        });
    }

    /**
     * Progress reads the import entry without removing it, for the same reason as export progress.
     * An update that runs after onMessageImported has removed the entry is dropped.
     */
    @Override
    public void onMessageImportingProgress(long handle, long handledMessageCount, long totalMessageCount, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMMessageImportedCallback callback = instance.messageImportedCallback.get(sequence);
                    if (null != callback){
                        callback.onMessageImportingProgress(handledMessageCount, totalMessageCount);
                    }
                }
            }
        });
    }

    /**
     * The result carries only an error, so the callback gets nothing but the converted error.
     */
    @Override
    public void onFileCacheCleared(long handle, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMFileCacheClearedCallback callback = instance.fileCacheClearedCallback.get(sequence);
                    if (null != callback){
                        callback.onFileCacheCleared(ZIMCovert.getZimError(errorInfo));
                    }
                    instance.fileCacheClearedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * The cache info and the error are converted separately and handed to the callback together.
     */
    @Override
    public void onFileCacheQueried(long handle, ZIMGenFileCacheInfo fileCacheInfo, ZIMGenError errorInfo, int sequence) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMFileCacheQueriedCallback callback = instance.fileCacheQueriedCallback.get(sequence);
                    if (null != callback){
                        callback.onFileCacheQueried(ZIMCovert.getZIMFileCacheInfo(fileCacheInfo),ZIMCovert.getZimError(errorInfo));
                    }
                    instance.fileCacheQueriedCallback.remove(sequence);
                }
            }
        });
    }

    /**
     * The state and event ints are mapped to their enums, and extendedData is turned into a JSON
     * object by ZIMCovert. All of this happens on the handler's thread.
     */
    @Override
    public void onConnectionStateChanged(long handle, int state, int event, String extendedData) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        callback.onConnectionStateChanged(instance, ZIMConnectionState.getZIMConnectionState(state), ZIMConnectionEvent.getZIMConnectionEvent(event), ZIMCovert.getJsonObject(extendedData));
                    }
                }
            }
        });
    }

    /**
     * Instance-wide errors go to the event handler, not to any sequence-keyed callback, so they
     * are not tied to a pending request.
     */
    @Override
    public void onError(long handle, ZIMGenError errorInfo) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        callback.onError(instance, ZIMCovert.getZimError(errorInfo));
                    }
                }
            }
        });
    }

    /**
     * second is forwarded unchanged.
     */
    @Override
    public void onTokenWillExpire(long handle, int second) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        callback.onTokenWillExpire(instance, second);
                    }
                }
            }
        });
    }

    @Override
    public void onUserInfoUpdated(long handle, ZIMGenFullUserInfo info) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        callback.onUserInfoUpdated(instance, ZIMCovert.getUserInfo(info));
                    }
                }
            }
        });
    }

    @Override
    public void onUserRuleUpdated(long handle, ZIMGenUserRule userRule) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        callback.onUserRuleUpdated(instance, ZIMCovert.getZIMUserRule(userRule));
                    }
                }
            }
        });
    }

    /**
     * The list is converted only when a handler is set, so no conversion work happens without a
     * listener.
     */
    @Override
    public void onUserStatusUpdated(long handle, ArrayList<ZIMGenUserStatus> userStatusList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    if (null != callback){
                        // A new list is built on every dispatch, so the handler never receives the
                        // Gen list itself.
                        ArrayList<ZIMUserStatus> zimUserStatusList = new ArrayList<>();
                        // The for-each iterates userStatusList directly, so it must be non-null
                        // whenever a handler is set.
                        for (ZIMGenUserStatus info : userStatusList) {
                            zimUserStatusList.add(ZIMCovert.getZIMUserStatus(info));
                        }
                        callback.onUserStatusUpdated(instance, zimUserStatusList);
                    }
                }
            }
        });
    }

    /**
     * The early return on a null handler has the same effect as the nested null checks used in the
     * other event methods.
     */
    @Override
    public void onConversationChanged(long handle, ArrayList<ZIMGenConversationChangeInfo> conversationChangeInfoList) {
        ZIMImpl.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ZIMImpl instance = ZIMImpl.getInstance(handle);
                if (instance != null) {
                    ZIMEventHandler callback = instance.eventHandler;
                    // The instance check above still applies. A released instance drops the event
                    // before the handler is read.
                    if (null == callback){
                        return;
                    }
                    callback.onConversationChanged(instance, ZIMCovert.getConversationChangeInfoList(conversationChangeInfoList));
                }
            }
        });
    }
}
