package com.cyvalin.zimkit.services.callback;

import im.zego.zim.entity.ZIMError;

/**
 * Result of ZIMKit.connectUser, on the main thread; code SUCCESS means connected.
 */
public interface ConnectUserCallback {
    void onConnectUser(ZIMError errorInfo);
}
