package com.cyvalin.zimkit.services;

import android.app.Application;

import com.cyvalin.zimkit.services.callback.ConnectUserCallback;
import com.cyvalin.zimkit.services.model.ZIMKitUser;

/**
 * The entry point of ZIMKit: set up once with the app's ZEGO app id, then connect the signed-in
 * user before opening the conversation list or a chat.
 */
public class ZIMKit {

    private ZIMKit() {
    }

    /** Creates the IM client of the app (once; later calls keep the first). */
    public static void initWith(Application application, long appID, String appSign) {
        ZIMKitCore.getInstance().init(application, appID, appSign);
    }

    /**
     * Logs the user in. Connecting the user that is already connected answers at once; a different
     * user replaces the current one. The callback runs on the main thread.
     */
    public static void connectUser(String userID, String userName, String avatarUrl, ConnectUserCallback callback) {
        ZIMKitCore.getInstance().connectUser(userID, userName, avatarUrl, callback);
    }

    /** Logs the connected user out; nothing happens when no user is connected. */
    public static void disconnectUser() {
        ZIMKitCore.getInstance().disconnectUser();
    }

    /** The connected user, or null. */
    public static ZIMKitUser getLocalUser() {
        return ZIMKitCore.getInstance().getLocalUser();
    }
}
