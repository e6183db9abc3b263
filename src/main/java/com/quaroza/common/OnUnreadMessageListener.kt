package com.quaroza.common

/**
 * Told when the customer-service chat has unread messages (KernelService.IUserService).
 */
fun interface OnUnreadMessageListener {
    fun onUnreadMessage(settingId: String?, userName: String?, msgContent: String?, messageCount: Int)
}
