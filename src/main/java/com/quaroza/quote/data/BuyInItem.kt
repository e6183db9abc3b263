package com.quaroza.quote.data

/**
 * A stock bought by southbound/northbound Connect money: the net buy amount over the last 1, 3
 * and 5 trading days (negative for a net sell).
 */
data class BuyInItem(
    val symbol: String? = null,
    val name: String? = null,
    val oneAmount: Double = 0.0,
    val threeAmount: Double = 0.0,
    val fiveAmount: Double = 0.0,
)
