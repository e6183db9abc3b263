/*
 * Tracks whether the app is in the foreground by counting started activities and passes each
 * transition to registered callbacks. It also holds the latest arrived notification, announces it
 * with a broadcast and lets a caller take it once. The companion init must run with the
 * Application before instance is non-null.
 */
package com.quaroza.kernel.notification

import android.app.Activity
import android.app.Application
import base.stock.consts.Event
import base.stock.tools.component.ActivityUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import com.quaroza.kernel.data.TigerNotification
import kotlin.jvm.JvmStatic

class TgrNotificationManager(app: Application) {
    private val managerCallbacks = ArrayList<TgrNotificationManagerCallbacks>()
    private var notificationT: TigerNotification? = null

    init {
        app.registerActivityLifecycleCallbacks(object : ActivityUtil.SimpleActivityLifecycleCallbacks() {
            // When switching screens, the new activity starts before the old one stops, so the
            // count goes 1 to 2 to 1 and fires nothing. Only 0 to 1 and 1 to 0 fire events.
            private var startedCount = 0

            override fun onActivityStarted(activity: Activity) {
                startedCount++
                if (startedCount == 1) {
                    onAppResume()
                }
            }

            override fun onActivityStopped(activity: Activity) {
                startedCount--
                if (startedCount == 0) {
                    onAppStop()
                }
            }
        })
    }

    private fun onAppResume() {
        for (callback in managerCallbacks) {
            callback.onAppResume()
        }
    }

    private fun onAppStop() {
        for (callback in managerCallbacks) {
            callback.onAppStop()
        }
    }

    fun registerManagerCallbacks(callback: TgrNotificationManagerCallbacks?) {
        // Null and already-registered callbacks are ignored, so each callback is notified at most
        // once per transition.
        if (callback != null && !managerCallbacks.contains(callback)) {
            managerCallbacks.add(callback)
        }
    }

    fun unregisterManagerCallbacks(callback: TgrNotificationManagerCallbacks?) {
        if (callback != null) {
            managerCallbacks.remove(callback)
        }
    }

    interface TgrNotificationManagerCallbacks {
        /**
         * Empty defaults let an implementer override just one of the two events.
         */
        fun onAppResume() {}

        fun onAppStop() {}
    }

    fun onNotificationArrived(notification: TigerNotification) {
        // An unconsumed earlier notification is overwritten, so only the latest is kept.
        notificationT = notification
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TIGER_NOTIFICATION))
    }

    val notification: TigerNotification?
        get() = notificationT

    /**
     * The value is cleared after it is read, so a second call returns null until another
     * notification arrives.
     */
    fun consumeNotification(): TigerNotification? {
        val tmp = notificationT
        notificationT = null
        return tmp
    }

    companion object {

        @JvmStatic
        var instance: TgrNotificationManager? = null

        @JvmStatic
        fun init(app: Application) {
            // Calling init again replaces instance. The lifecycle callback of the earlier manager
            // stays registered on the Application.
            instance = TgrNotificationManager(app)
        }
    }
}
