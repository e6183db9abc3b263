package com.quaroza.kernel.notification

import android.app.Activity
import android.content.Context

/**
 * Helpers for screens that host in-app notifications ([ITgrNotificationHost]).
 */
object TgrNotificationUtils {

    /**
     * Sets the in-app notification priority of the screen, when the context is a notification
     * host (fragments pass their activity). Other contexts are ignored.
     */
    @JvmStatic
    fun setNotificationPriority(context: Context?, priority: Int) {
        val host = when (context) {
            is ITgrNotificationHost -> context
            else -> null
        }
        host?.setNotificationPriority(priority)
    }

    /** The activity as a notification host, or null. */
    @JvmStatic
    fun getHost(activity: Activity?): ITgrNotificationHost? = activity as? ITgrNotificationHost
}
