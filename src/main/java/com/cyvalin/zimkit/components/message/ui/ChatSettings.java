/*
 * Wires two AsynchronousSwitch instances to one conversation's state on the server. bind first
 * reads the conversation to set both switches. It then gives each switch a request that writes the
 * new state to the server. ok turns the server's answer into the success flag the switch waits
 * for, and shows the server's message when the answer is a failure.
 */
package com.cyvalin.zimkit.components.message.ui;

import android.app.Activity;
import android.widget.Toast;

import com.cyvalin.zimkit.services.ZIMKitCore;

import im.zego.zim.ZIM;
import im.zego.zim.enums.ZIMConversationNotificationStatus;
import im.zego.zim.enums.ZIMConversationType;
import im.zego.zim.enums.ZIMErrorCode;

/**
 * The do-not-disturb and pin switches of the chat settings pages: they start from the
 * conversation's state and change it on the server before they flip.
 */
final class ChatSettings {
    private ChatSettings() {
    }

    /**
     * If no ZIM instance exists, neither switch gets a request, so a tap flips it locally. The
     * first setChecked calls do not go through toggle, so they send nothing to the server.
     */
    static void bind(Activity activity, String id, ZIMConversationType type, AsynchronousSwitch doNotDisturb, AsynchronousSwitch pin) {
        ZIM zim = ZIMKitCore.getInstance().zim();
        if (zim == null) return;
        zim.queryConversation(id, type, (conversation, errorInfo) -> {
            if (conversation == null) return;
            doNotDisturb.setChecked(conversation.notificationStatus == ZIMConversationNotificationStatus.DO_NOT_DISTURB);
            pin.setChecked(conversation.isPinned);
        });
        doNotDisturb.setOnCheckedRequest((checked, result) -> zim.setConversationNotificationStatus(
                checked ? ZIMConversationNotificationStatus.DO_NOT_DISTURB : ZIMConversationNotificationStatus.NOTIFY, id, type,
                (conversationID, t, errorInfo) -> result.done(ok(activity, errorInfo.code, errorInfo.message))));
        pin.setOnCheckedRequest((checked, result) -> zim.updateConversationPinnedState(checked, id, type,
                (conversationID, t, errorInfo) -> result.done(ok(activity, errorInfo.code, errorInfo.message))));
    }

    private static boolean ok(Activity activity, ZIMErrorCode code, String message) {
        if (code == ZIMErrorCode.SUCCESS) return true;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
