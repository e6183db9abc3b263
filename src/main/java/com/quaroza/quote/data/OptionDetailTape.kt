package com.quaroza.quote.data

/**
 * The best bid and ask of an option as the detail page's ask/bid tape broadcast carries them.
 */
data class OptionDetailTape(
    val askPrice: Double = Double.NaN,
    val askSize: Int = 0,
    val bidPrice: Double = Double.NaN,
    val bidSize: Int = 0,
)
