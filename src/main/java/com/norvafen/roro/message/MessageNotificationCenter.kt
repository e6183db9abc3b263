/*
 * Posts one Android notification per message key, records each posted payload in a concurrent map,
 * and keeps at most five message notifications visible by cancelling the oldest. Every public call
 * except init does nothing (or returns false) until init has stored an Application, and init also
 * creates the single high-importance channel on API 26 and later. Each notification carries its
 * message key and route type in its extras, which is how active ones are recognised later, and
 * tapping it opens NotificationClickHandlerActivity with the route, key and payload extras.
 * Posting, cancelling, refreshing and clearing each cancel a fixed-id badge carrier notification.
 */
package com.norvafen.roro.message

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.norvafen.roro.R
import com.norvafen.roro.view.activity.NotificationClickHandlerActivity
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

@Suppress("unused")
object MessageNotificationCenter {

    /**
     * A channel with this id is created only when none exists, so its name, importance and badge
     * setting take effect only on first creation.
     */
    private const val CHANNEL_ID = "message_center_child_channel_v4"
    /**
     * When more than this many keyed notifications are active, the oldest by postTime are
     * cancelled until this many remain.
     */
    private const val MAX_CHILD_NOTIFICATIONS = 5
    /**
     * This object only ever cancels this id and never posts it.
     */
    private const val BADGE_CARRIER_NOTIFICATION_ID = 299999

    /**
     * Route values are copied unchanged into the notification extras and the click Intent.
     */
    const val ROUTE_MESSAGE_CENTER = "message_center"
    const val ROUTE_CHAT_LIST = "chat_list"
    const val ROUTE_CHAT_MESSAGE = "chat_message"
    const val ROUTE_OTHER_NOTICE = "other_notice"
    const val ROUTE_SYSTEM_NOTICE = "system_notice"
    const val ROUTE_FUND_NOTICE = "fund_notice"

    /**
     * EXTRA_MESSAGE_KEY also marks a system notification as one of this object's children when
     * active notifications are scanned.
     */
    const val EXTRA_MESSAGE_KEY = "message_notification_message_key"
    const val EXTRA_ROUTE_TYPE = "message_notification_route_type"
    const val EXTRA_TARGET_EXTRAS = "message_notification_target_extras"

    /**
     * Keyed by messageKey, so reposting a key replaces its entry, and trimming or cancelling
     * removes it.
     */
    private val activePayloads = ConcurrentHashMap<String, MessageNotificationPayload>()
    private var application: Application? = null

    @JvmStatic
    fun init(application: Application) {
        // The first Application is kept; later calls only retry channel creation.
        if (this.application == null) {
            this.application = application
        }
        createChannelsIfNeeded()
    }

    @JvmStatic
    fun postMessageNotification(payload: MessageNotificationPayload) {
        if (application == null) return
        createChannelsIfNeeded()
        activePayloads[payload.messageKey] = payload

        val manager = NotificationManagerCompat.from(application!!)
        // The post still goes ahead when notifications are off; this check only logs.
        if (!manager.areNotificationsEnabled()) {
            Log.w(
                "MessageNotificationCenter",
                "postMessageNotification: notifications disabled, route=${payload.routeType}, key=${payload.messageKey}"
            )
        }
        // The same key always maps to the same id, so a repost replaces the existing notification
        // instead of adding one.
        manager.notify(buildChildNotificationId(payload.messageKey), buildChildNotification(payload))
        cancelBadgeCarrierNotification()

        // Runs after notify so the new notification is counted, and as the newest it is normally
        // not among those cancelled.
        trimOldChildNotifications()
    }

    @JvmStatic
    fun cancelMessageNotification(messageKey: String) {
        if (application == null) return
        activePayloads.remove(messageKey)
        NotificationManagerCompat.from(application!!).cancel(buildChildNotificationId(messageKey))
        cancelBadgeCarrierNotification()
    }

    @JvmStatic
    fun clearAllNotifications() {
        if (application == null) return
        activePayloads.clear()
        val manager = NotificationManagerCompat.from(application!!)
        // Only notifications that carry a message key are cancelled here; the badge carrier is
        // cancelled separately by id.
        getActiveChildNotifications().forEach { notification ->
            manager.cancel(notification.id)
        }
        manager.cancel(BADGE_CARRIER_NOTIFICATION_ID)
    }

    @JvmStatic
    fun refreshActiveNotificationBadges(unreadCount: Int) {
        if (application == null) return
        Log.d("MessageNotificationCenter", "refreshActiveNotificationBadges: count=$unreadCount")
        cancelBadgeCarrierNotification()
    }

    @JvmStatic
    fun isMessageNotificationActive(messageKey: String): Boolean {
        if (application == null) return false
        // Reads the system's active list rather than activePayloads, so a notification the user
        // has swiped away yields false.
        return getActiveChildNotifications().any { notification ->
            notification.notification.extras.getString(EXTRA_MESSAGE_KEY) == messageKey
        }
    }

    private fun trimOldChildNotifications() {
        val activeNotifications = getActiveChildNotifications()
        if (activeNotifications.size <= MAX_CHILD_NOTIFICATIONS) return

        // With 8 active, 8 - 5 = 3 of the oldest are taken.
        val overflow = activeNotifications
            .sortedBy { it.postTime }
            .take(activeNotifications.size - MAX_CHILD_NOTIFICATIONS)

        val manager = NotificationManagerCompat.from(application!!)
        overflow.forEach { notification ->
            val key = notification.notification.extras.getString(EXTRA_MESSAGE_KEY)
            if (!key.isNullOrBlank()) {
                activePayloads.remove(key)
            }
            manager.cancel(notification.id)
        }
    }

    private fun getActiveChildNotifications(): List<StatusBarNotification> {
        if (application == null) return emptyList()
        // Returns an empty list when the service is not a NotificationManager.
        val manager =
            application!!.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return emptyList()
        // Notifications without a non-blank key, such as other app notifications, are excluded
        // from counting and trimming.
        return manager.activeNotifications.filter { notification ->
            val key = notification.notification.extras.getString(EXTRA_MESSAGE_KEY)
            !key.isNullOrBlank()
        }
    }

    private fun createChannelsIfNeeded() {
        if (application == null) return
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val manager = application!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    application!!.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description = application!!.getString(R.string.notifications)
                    setShowBadge(true)
                }
            )
        }
    }

    private fun buildChildNotification(payload: MessageNotificationPayload): Notification {
        val notificationExtras = Bundle().apply {
            putString(EXTRA_MESSAGE_KEY, payload.messageKey)
            putString(EXTRA_ROUTE_TYPE, payload.routeType)
        }

        return NotificationCompat.Builder(application!!, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(payload.title)
            .setContentText(payload.content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(payload.content))
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(if (payload.silent) NotificationCompat.PRIORITY_DEFAULT else NotificationCompat.PRIORITY_HIGH)
            .setWhen(payload.timestamp)
            .setShowWhen(true)
            .setAutoCancel(true)
            .setContentIntent(
                createContentPendingIntent(
                    routeType = payload.routeType,
                    messageKey = payload.messageKey,
                    extras = payload.extras
                )
            )
            .setOnlyAlertOnce(payload.silent)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setNumber(resolveBadgeCount())
            .setSilent(payload.silent)
            .addExtras(notificationExtras)
            .build()
    }

    private fun resolveBadgeCount(): Int {
        // Floors at 1, so a total of 0 still shows a count of 1.
        return UnreadCenter.getTotalUnread().coerceAtLeast(1)
    }

    private fun cancelBadgeCarrierNotification() {
        NotificationManagerCompat.from(application!!)
            .cancel(BADGE_CARRIER_NOTIFICATION_ID)
    }

    private fun createContentPendingIntent(
        routeType: String,
        messageKey: String,
        extras: Bundle
    ): PendingIntent {
        val intent = Intent(application!!, NotificationClickHandlerActivity::class.java).apply {
            putExtra(EXTRA_ROUTE_TYPE, routeType)
            putExtra(EXTRA_MESSAGE_KEY, messageKey)
            putExtra(EXTRA_TARGET_EXTRAS, extras)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // A per-key request code with FLAG_UPDATE_CURRENT keeps each key's PendingIntent separate
        // and refreshes its extras on repost; from API 31 a mutability flag is required.
        return PendingIntent.getActivity(
            application!!,
            buildRequestCode(messageKey),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    // Stable per-key id, offset above the badge carrier id
    private fun buildChildNotificationId(messageKey: String): Int = 300000 + (messageKey.hashCode() and 0x0fffffff)

    /**
     * Masking with 0x0fffffff drops the sign bit, so the result is non-negative and cannot
     * overflow: hashCode -1 gives 268435455 + 320000 = 268755455. Keys whose masked hashes match
     * share an id and replace each other.
     */
    private fun buildRequestCode(messageKey: String): Int = 320000 + (messageKey.hashCode() and 0x0fffffff)
}
