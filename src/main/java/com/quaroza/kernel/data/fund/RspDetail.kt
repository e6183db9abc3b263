/*
 * A page of history items with paging counts.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.data.CollectionUtil

data class RspDetail(
        val totalPage: Int = 0,
        val page: Int = 0,
        val total: Int = 0,
        val items: List<RspDetailHistoryItem> = listOf(),
        val content: RspDetailInfo? = null
) {
    /**
     * An empty page also ends paging, even before totalPage.
     */
    fun isEnd() = CollectionUtil.isEmpty(items) || page >= totalPage
}
