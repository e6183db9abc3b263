package com.cyvalin.zimkit.components.message.model;

import im.zego.zim.entity.ZIMMessage;

/**
 * A system notice in a chat.
 */
public class SystemMessageModel extends ZIMKitMessageModel {
    public SystemMessageModel(ZIMMessage message) {
        super(message);
    }
}
