package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.GsonHelper

/**
 * The announcements (公告) tab of a stock: one page of notices, newest first.
 */
class NoticeTabData {
    var items: List<NoticeItem>? = null
    var page: Int = 0
    var totalPage: Int = 0

    fun hasMore(): Boolean = page + 1 < totalPage

    /** An announcement: its id, title, type, publish time (ms) and the document's link. */
    class NoticeItem {
        var id: String? = null
        var title: String? = null
        var type: String? = null
        var pubTime: Long = 0
        var url: String? = null
        var symbol: String? = null
        var market: String? = null
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): NoticeTabData? = GsonHelper.fromJson(json, NoticeTabData::class.java)
    }
}
