package com.quaroza.kernel.data.quote

import com.quaroza.kernel.retrofit.ResponseItems

/**
 * Net fund purchase of index constituents (GET {region}/stock_info/indices_constituent_fund_stat):
 * one page of stocks with their net purchase today and over 5, 20 and 60 days.
 */
class IndexFundDetail : ResponseItems<IndexFundDetail.IndexFundDetailItem>() {
    var page: Int = 0
    var pageSize: Int = 0
    var totalPage: Int = 0
    var hasMore: Boolean? = null

    /** Whether a next page exists: the server's flag, else judged from the page counters. */
    fun hasMore(): Boolean = hasMore ?: if (totalPage > 0) page + 1 < totalPage
    else pageSize > 0 && (items?.size ?: 0) >= pageSize

    class IndexFundDetailItem(
        val symbol: String? = null,
        val name: String? = null,
        val price: Double = 0.0,
        val changeRate: Double = 0.0,
        val day: Double = 0.0,
        val day5: Double = 0.0,
        val day20: Double = 0.0,
        val day60: Double = 0.0,
    )
}
