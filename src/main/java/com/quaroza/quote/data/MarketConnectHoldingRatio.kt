package com.quaroza.quote.data

/**
 * One page of the stocks held through a connect, by the share of their issued shares held (date
 * is the day of the figures; page is zero-based).
 */
data class MarketConnectHoldingRatio(
    val ret: Int = -1,
    val item: ItemBean? = null
) {
    data class ItemBean(
        val date: String? = null,
        val page: Int = 0,
        val totalPage: Int = 0,
        val items: List<HoldingRatioItem>? = null
    ) {
        /**
         * One stock: the held share in percent, the shares held and their change from the day
         * before.
         */
        data class HoldingRatioItem(
            val symbol: String = "",
            val name: String = "",
            val rate: Double = 0.0,
            val volume: Double = 0.0,
            val changeVolume: Double = 0.0
        )
    }
}
