package com.cyvalin.zimkit.common.enums;

import im.zego.zim.enums.ZIMConversationType;

/**
 * ZIMKit conversation type: a one-to-one chat or a group chat.
 */
public enum ZIMKitConversationType {
    ZIMKitConversationTypePeer(ZIMConversationType.PEER),
    ZIMKitConversationTypeGroup(ZIMConversationType.GROUP);

    private final ZIMConversationType zimType;

    ZIMKitConversationType(ZIMConversationType zimType) {
        this.zimType = zimType;
    }

    /** The ZIM conversation type of this kind. */
    public ZIMConversationType toZIMType() {
        return zimType;
    }

    /** The kind of a ZIM conversation type; anything but a group is a one-to-one chat. */
    public static ZIMKitConversationType from(ZIMConversationType type) {
        return type == ZIMConversationType.GROUP ? ZIMKitConversationTypeGroup : ZIMKitConversationTypePeer;
    }
}
