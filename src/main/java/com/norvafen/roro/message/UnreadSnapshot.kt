package com.norvafen.roro.message

/**
 * Unread counts at one moment: notices from the host backend, chat messages from ZIM. reason names
 * the refresh that produced it.
 */
data class UnreadSnapshot(
    val noticeUnread: Int,
    val chatUnread: Int,
    val reason: String
) {
    val totalUnread: Int
        get() = noticeUnread + chatUnread
}
