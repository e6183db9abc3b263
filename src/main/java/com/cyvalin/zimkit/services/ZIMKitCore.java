/*
 * Holds the single shared state behind ZIMKit: the ZIM client, the connected user, a cache of user
 * infos and the listeners for ZIM events. init must run first; it creates the client once and
 * installs fanOut as its event handler, which relays five ZIM events to every listener in
 * eventHandlers. Before init, connectUser reports FAILED and loadUsers runs done at once. A
 * successful login records localUser and caches that user's info, and loadUsers adds queried users
 * to the same map that cachedUser reads.
 */
package com.cyvalin.zimkit.services;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvalin.zimkit.services.callback.ConnectUserCallback;
import com.cyvalin.zimkit.services.model.ZIMKitUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import im.zego.zim.ZIM;
import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.entity.ZIMAppConfig;
import im.zego.zim.entity.ZIMConversationChangeInfo;
import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageReceivedInfo;
import im.zego.zim.entity.ZIMUserFullInfo;
import im.zego.zim.entity.ZIMUserInfo;
import im.zego.zim.enums.ZIMConnectionEvent;
import im.zego.zim.enums.ZIMConnectionState;
import im.zego.zim.enums.ZIMErrorCode;

import org.json.JSONObject;

/**
 * The state behind ZIMKit: the ZIM client, the connected user, the users' names and avatars seen
 * so far, and the listeners the ZIMKit screens register for ZIM's events.
 */
public class ZIMKitCore {

    private static final ZIMKitCore INSTANCE = new ZIMKitCore();

    private ZIM zim;
    private Application application;
    private ZIMKitUser localUser;
    /**
     * A copy-on-write list lets fanOut iterate a snapshot while a listener adds or removes
     * listeners during dispatch.
     */
    private final List<ZIMEventHandler> eventHandlers = new CopyOnWriteArrayList<>();
    /**
     * The synchronized wrapper keeps puts from login and query callbacks and gets from cachedUser
     * from corrupting the HashMap when they come from different threads.
     */
    private final Map<String, ZIMUserInfo> users = Collections.synchronizedMap(new HashMap<>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ZIMKitCore getInstance() {
        return INSTANCE;
    }

    /** The IM client, or null before ZIMKit.initWith. */
    public ZIM zim() {
        return zim;
    }

    /** The app, for the texts of the ZIMKit screens (null before ZIMKit.initWith). */
    public Application context() {
        return application;
    }

    synchronized void init(Application application, long appID, String appSign) {
        // Together with synchronized, this makes a second init a no-op: the first application and
        // client stay in place.
        if (zim != null) return;
        this.application = application;
        ZIMAppConfig config = new ZIMAppConfig();
        config.appID = appID;
        config.appSign = appSign == null ? "" : appSign;
        // A null appSign is passed as an empty string.
        zim = ZIM.create(config, application);
        zim.setEventHandler(fanOut);
    }

    public ZIMKitUser getLocalUser() {
        return localUser;
    }

    void connectUser(String userID, String userName, String avatarUrl, ConnectUserCallback callback) {
        if (zim == null || TextUtils.isEmpty(userID)) {
            // A missing client gives FAILED; otherwise an empty or null id gives
            // INVALID_PARAMETER.
            ZIMError error = new ZIMError(zim == null ? ZIMErrorCode.FAILED : ZIMErrorCode.INVALID_PARAMETER,
                    zim == null ? "ZIMKit.initWith was not called" : "empty user id");
            // Posted so that the callback runs on the main thread even on this early return.
            if (callback != null) mainHandler.post(() -> callback.onConnectUser(error));
            return;
        }
        // The same user id again skips login and posts a fresh ZIMError to the callback.
        if (localUser != null && localUser.getId().equals(userID)) {
            if (callback != null) mainHandler.post(() -> callback.onConnectUser(new ZIMError()));
            return;
        }
        // A different user replaces the current one, which is logged out first.
        if (localUser != null) disconnectUser();
        ZIMUserInfo info = new ZIMUserInfo();
        info.userID = userID;
        // Example: connectUser("u1", "", null, cb) logs in with name "u1" and avatar "".
        info.userName = TextUtils.isEmpty(userName) ? userID : userName;
        info.userAvatarUrl = avatarUrl == null ? "" : avatarUrl;
        zim.login(info, "", errorInfo -> {
            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                // localUser is set, and the info cached, only on SUCCESS; the callback is called
                // directly here and receives the result either way.
                localUser = new ZIMKitUser(userID, info.userName, info.userAvatarUrl);
                users.put(userID, info);
            }
            if (callback != null) callback.onConnectUser(errorInfo);
        });
    }

    void disconnectUser() {
        if (zim != null && localUser != null) zim.logout();
        // Cleared even when no logout was sent, so getLocalUser returns null afterwards.
        localUser = null;
    }

    public void addEventHandler(ZIMEventHandler handler) {
        // Skipping a handler already in the list means each listener gets each event once.
        if (!eventHandlers.contains(handler)) eventHandlers.add(handler);
    }

    public void removeEventHandler(ZIMEventHandler handler) {
        eventHandlers.remove(handler);
    }

    /** A user's name and avatar as last seen, or null. */
    public ZIMUserInfo cachedUser(String userID) {
        return users.get(userID);
    }

    /** Asks for the users not seen yet; done runs (main thread) once their data is in the cache. */
    public void loadUsers(List<String> userIDs, Runnable done) {
        List<String> missing = new ArrayList<>();
        for (String id : userIDs) {
            // Drops empty ids, cached ids and repeats; for example ["a", "a", "", "b"] with "b"
            // cached leaves ["a"].
            if (!TextUtils.isEmpty(id) && !users.containsKey(id) && !missing.contains(id)) missing.add(id);
        }
        // With nothing to ask, or no client, done runs at once on the calling thread.
        if (missing.isEmpty() || zim == null) {
            if (done != null) done.run();
            return;
        }
        zim.queryUsersInfo(missing, (userList, errorUserList, errorInfo) -> {
            for (ZIMUserFullInfo u : userList) {
                // Only entries with baseInfo are cached; users in errorUserList stay uncached, and
                // done still runs.
                if (u.baseInfo != null) users.put(u.baseInfo.userID, u.baseInfo);
            }
            if (done != null) done.run();
        });
    }

    /** Hands every ZIM event to the registered ZIMKit listeners. */
    private final ZIMEventHandler fanOut = new ZIMEventHandler() {
        @Override
        public void onConnectionStateChanged(ZIM zim, ZIMConnectionState state, ZIMConnectionEvent event, JSONObject extendedData) {
            // Each event goes to the listeners in the order they were added.
            for (ZIMEventHandler h : eventHandlers) h.onConnectionStateChanged(zim, state, event, extendedData);
        }

        @Override
        public void onConversationChanged(ZIM zim, ArrayList<ZIMConversationChangeInfo> conversationChangeInfoList) {
            for (ZIMEventHandler h : eventHandlers) h.onConversationChanged(zim, conversationChangeInfoList);
        }

        @Override
        public void onConversationTotalUnreadMessageCountUpdated(ZIM zim, int totalUnreadMessageCount) {
            for (ZIMEventHandler h : eventHandlers) h.onConversationTotalUnreadMessageCountUpdated(zim, totalUnreadMessageCount);
        }

        @Override
        public void onPeerMessageReceived(ZIM zim, ArrayList<ZIMMessage> messageList, ZIMMessageReceivedInfo info, String fromUserID) {
            for (ZIMEventHandler h : eventHandlers) h.onPeerMessageReceived(zim, messageList, info, fromUserID);
        }

        @Override
        public void onGroupMessageReceived(ZIM zim, ArrayList<ZIMMessage> messageList, ZIMMessageReceivedInfo info, String fromGroupID) {
            for (ZIMEventHandler h : eventHandlers) h.onGroupMessageReceived(zim, messageList, info, fromGroupID);
        }
    };
}
