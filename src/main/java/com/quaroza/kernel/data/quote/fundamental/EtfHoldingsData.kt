package com.quaroza.kernel.data.quote.fundamental

/**
 * One page of an ETF's constituent holdings ("{region}/etf/constituent/holding/{symbol}"):
 * the holdings date, the paging and the holdings with their weights.
 */
data class EtfHoldingsData(
    val ret: Int = 0,
    val serverTime: Long = 0,
    val item: Item? = null,
) {
    data class Item(
        val page: Int = 0,
        val totalPage: Int = 0,
        val date: String? = null,
        val items: List<Holding>? = null,
    )

    data class Holding(
        val symbol: String? = null,
        val name: String? = null,
        val market: String? = null,
        /** Share of the fund (0..1). */
        val weight: Double = 0.0,
        val shares: Double? = null,
        val marketValue: Double? = null,
    )

    val isSuccess: Boolean get() = ret == 0

    /** Whether more pages follow the one held. */
    fun hasMore(): Boolean = item != null && item.page + 1 < item.totalPage
}
