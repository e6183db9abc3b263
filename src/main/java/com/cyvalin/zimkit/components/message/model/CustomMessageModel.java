package com.cyvalin.zimkit.components.message.model;

import im.zego.zim.entity.ZIMMessage;

/**
 * A message whose content the app defines, shown by its text.
 */
public class CustomMessageModel extends ZIMKitMessageModel {
    public CustomMessageModel(ZIMMessage message) {
        super(message);
    }
}
