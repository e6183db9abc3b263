package com.quaroza.quote.data

/**
 * An index and the ETF that tracks it, with the ETF's change rate.
 */
data class EtfIndice(
    val name: String = "",
    val etfSymbol: String = "",
    val etfName: String = "",
    val etfChangeRate: Double = 0.0
)
