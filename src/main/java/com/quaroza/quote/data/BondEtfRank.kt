package com.quaroza.quote.data

/**
 * The treasury ETF ranking of the bond zone: the ETFs shown, and the id of the ranking topic the
 * title opens (the full list).
 */
data class BondEtfRank(
    val topicId: String = "",
    val items: List<EtfRankingItem> = emptyList(),
)

/**
 * One ETF of the ranking: latestPrice in the fund's currency, changeRate a ratio (0.012 = +1.2%).
 */
data class EtfRankingItem(
    val symbol: String? = null,
    val name: String? = null,
    val market: String? = null,
    val latestPrice: Double = Double.NaN,
    val changeRate: Double = Double.NaN,
)
