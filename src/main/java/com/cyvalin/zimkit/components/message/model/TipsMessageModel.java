package com.cyvalin.zimkit.components.message.model;

import im.zego.zim.entity.ZIMMessage;

/**
 * A tip line in a chat.
 */
public class TipsMessageModel extends ZIMKitMessageModel {
    public TipsMessageModel(ZIMMessage message) {
        super(message);
    }
}
