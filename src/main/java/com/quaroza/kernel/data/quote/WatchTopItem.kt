package com.quaroza.kernel.data.quote

/** A stock of the "most watched" ranking: the contract, how many users watch it and the change of that count. */
data class WatchTopItem(
    val symbol: String? = null,
    val nameCN: String? = null,
    val market: String? = null,
    val latestPrice: Double = 0.0,
    val changeRate: Double = 0.0,
    val watchCount: Long = 0,
    val watchCountChange: Long = 0,
)
