package com.quaroza.kernel.data.quote

/** The most traded call or put of a 0DTE (expiring today) option chain: strike, change and volume. */
data class CallPutData(
    val strike: String = "",
    val latestPrice: Double = 0.0,
    val changeRate: Double = 0.0,
    val volume: Double = 0.0,
    val identifier: String? = null,
)
