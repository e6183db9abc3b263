package com.quaroza.kernel.data.fund

/**
 * One page of the user's fund orders: column titles, the orders, and the paging counters
 * (pageNum starts at 1).
 */
class FundOrderList {
    var title: List<String>? = null
    var items: List<FundOrder>? = null
    var total: Int = 0
    var pageNum: Int = 1
    var pageSize: Int = 0
    var totalPage: Int = 0

    /** More orders remain after this page. */
    fun hasMore(): Boolean = when {
        totalPage > 0 -> pageNum < totalPage
        pageSize > 0 -> pageNum * pageSize < total
        else -> false
    }
}
