package com.quaroza.kernel.data.quote

import com.quaroza.kernel.retrofit.ResponseItems

/**
 * Main-force (主力) ranking of index constituents (GET {region}/stock_info/indices_constituent_main_deal):
 * one page of stocks with the main-force share of turnover, net sales and average buy / sell cost.
 */
class MainListDetail : ResponseItems<MainListDetail.MainItem>() {
    var page: Int = 0
    var pageSize: Int = 0
    var totalPage: Int = 0
    var hasMore: Boolean? = null

    /** Whether a next page exists: the server's flag, else judged from the page counters. */
    fun hasMore(): Boolean = hasMore ?: if (totalPage > 0) page + 1 < totalPage
    else pageSize > 0 && (items?.size ?: 0) >= pageSize

    class MainItem(
        val symbol: String? = null,
        val name: String? = null,
        val price: Double = 0.0,
        val changeRate: Double = 0.0,
        /** Main-force turnover / total turnover. */
        val mainAmountPercent: Double = 0.0,
        val netSales: Double = 0.0,
        /** Average price of the main force's buys (吸筹成本). */
        val suctionCost: Double = 0.0,
        /** Average price of the main force's sells (出货成本). */
        val shipmentCost: Double = 0.0,
    )
}
