package com.quaroza.kernel.data.quote

/** The most traded option of an underlying today: its contract (expiry ms, strike, right) and volume. */
data class TopOption(
    val symbol: String = "",
    val expiry: Long = 0,
    val strike: String = "",
    val right: String = "",
    val volume: Double = 0.0,
    val latestPrice: Double = 0.0,
    val changeRate: Double = 0.0,
)
