/*
 * Carries one message notification's key, text, route, post time, tap extras and silent flag into
 * MessageNotificationCenter.postMessageNotification.
 */
package com.norvafen.roro.message

import android.os.Bundle

data class MessageNotificationPayload(
    val messageKey: String,
    val title: String,
    val content: String,
    val routeType: String = MessageNotificationCenter.ROUTE_MESSAGE_CENTER,
    val timestamp: Long = System.currentTimeMillis(),
    val extras: Bundle = Bundle(),
    val silent: Boolean = false
)
