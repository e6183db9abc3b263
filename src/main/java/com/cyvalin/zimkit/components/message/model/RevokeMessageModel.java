package com.cyvalin.zimkit.components.message.model;

import im.zego.zim.entity.ZIMMessage;

/**
 * The line that stands where a revoked message was.
 */
public class RevokeMessageModel extends ZIMKitMessageModel {
    public RevokeMessageModel(ZIMMessage message) {
        super(message);
    }
}
