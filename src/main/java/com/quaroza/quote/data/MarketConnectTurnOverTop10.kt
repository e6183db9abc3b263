package com.quaroza.quote.data

/**
 * The ten stocks with the largest turnover through a connect (Stock Connect) on one day, and the
 * days that can be picked instead.
 */
data class MarketConnectTurnOverTop10(
    val ret: Int = -1,
    val item: ItemBean? = null
) {
    data class ItemBean(
        val date: String? = null,
        val historyDates: List<String>? = null,
        val items: List<ItemsBean>? = null
    ) {
        /**
         * One stock: its buy, sell and total turnover through the connect and how often it was in
         * the top ten.
         */
        data class ItemsBean(
            val symbol: String = "",
            val name: String = "",
            val buyTurnover: Double = 0.0,
            val sellTurnover: Double = 0.0,
            val totalTurnover: Double = 0.0,
            val rankCount: Double = 0.0
        )
    }
}
