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
}
