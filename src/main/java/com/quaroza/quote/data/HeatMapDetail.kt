package com.quaroza.quote.data

/**
 * The industries of a market's heat map: each with its market value (the rect's size) and change
 * rate in percent (its colour).
 */
data class HeatMapDetail(
    val ret: Int? = null,
    val items: List<Item>? = null
) {
    data class Item(
        val industry: String = "",
        val industryId: String = "",
        val bkCode: String = "",
        val marketValue: Double = 0.0,
        val changeRate: Double = 0.0
    )
}
