package com.norvafen.roro.message

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torteren.lib_api.manager.RetrofitManager
import com.torteren.lib_common.util.SPUtils
import im.zego.zim.ZIM
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicInteger

/**
 * The one place that holds the unread counts (notices + chat) and publishes them as snapshots.
 * clearAll starts a new generation, so answers to requests made before it (another account) are
 * dropped.
 */
object UnreadCenter {

    private const val TAG = "UnreadCenter"

    /**
     * refreshIfNeeded does nothing within this time after the last refresh.
     */
    private const val MIN_REFRESH_INTERVAL_MS = 30_000L

    private val snapshotLiveData = MutableLiveData<UnreadSnapshot>()
    private val generation = AtomicInteger()

    @Volatile
    private var noticeUnread = 0

    @Volatile
    private var chatUnread = 0

    @Volatile
    private var lastRefreshAt = 0L

    @JvmStatic
    fun getSnapshotLiveData(): LiveData<UnreadSnapshot> = snapshotLiveData

    @JvmStatic
    fun getTotalUnread(): Int = noticeUnread + chatUnread

    @JvmStatic
    fun refreshAll(reason: String) {
        lastRefreshAt = System.currentTimeMillis()
        refreshNoticeUnread(reason)
        refreshChatUnread(reason)
    }

    @JvmStatic
    fun refreshIfNeeded(reason: String) {
        if (System.currentTimeMillis() - lastRefreshAt >= MIN_REFRESH_INTERVAL_MS) {
            refreshAll(reason)
        }
    }

    /**
     * Asks ZIM for the total unread chat count; does nothing before ZIM is created.
     */
    @JvmStatic
    fun refreshChatUnread(reason: String) {
        val zim = ZIM.getInstance() ?: return
        val gen = generation.get()
        zim.queryConversationTotalUnreadMessageCount { count, errorInfo ->
            if (gen != generation.get()) return@queryConversationTotalUnreadMessageCount
            if (errorInfo == null || errorInfo.code.value() == 0) {
                chatUnread = count.coerceAtLeast(0)
                publish(reason)
            } else {
                Log.d(TAG, "chat unread query failed: $errorInfo, reason=$reason")
            }
        }
    }

    /**
     * Zeroes both counts and publishes that (logout, account switch).
     */
    @JvmStatic
    fun clearAll(reason: String) {
        generation.incrementAndGet()
        noticeUnread = 0
        chatUnread = 0
        lastRefreshAt = 0L
        publish(reason)
    }

    private fun refreshNoticeUnread(reason: String) {
        if (!SPUtils.getInstance().getBoolean("isLoggedIn", false)) return
        val gen = generation.get()
        RetrofitManager.getInstance().commonService.noReadCount
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                if (gen != generation.get()) return@subscribe
                noticeUnread = result.data?.sumOf { it.count.coerceAtLeast(0) } ?: 0
                publish(reason)
            }, { e ->
                Log.d(TAG, "notice unread query failed: ${e.message}, reason=$reason")
            })
    }

    private fun publish(reason: String) {
        snapshotLiveData.postValue(UnreadSnapshot(noticeUnread, chatUnread, reason))
    }
}
