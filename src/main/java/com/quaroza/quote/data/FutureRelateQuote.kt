package com.quaroza.quote.data

import com.quaroza.kernel.data.quote.StockMarket

/**
 * The contracts related to an index or future: its options (opt).
 */
data class FutureRelateQuote(
    val ret: Int? = null,
    val opt: List<StockMarket>? = null
)
