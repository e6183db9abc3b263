package com.quaroza.kernel.notification

import com.quaroza.kernel.data.TigerNotification

/**
 * A screen that shows in-app (top) notifications.
 */
interface ITgrNotificationHost {
    fun onNotificationHostFocusChanged(hasFocus: Boolean)
    fun setNotificationPriority(priority: Int)
    fun setTgrNotification(notification: TigerNotification)
}
