package com.quaroza.kernel.services;

import base.stock.consts.Event;

/**
 * Message centre services (unread counts) for the other modules
 * (KernelService.getMessageCenterService()).
 */
public interface IMessageCenterService {
    void updateUnreadMessage();

    void getMerReadStatus(Event event);

    int getUnreadCount();

    int getUnReadBlacklistCount();

    /** The message-centre icon for the action bar (light or dark mode); 0 = none, the default icon. */
    int getMerDarkIconResId(boolean isLightMode);
}
