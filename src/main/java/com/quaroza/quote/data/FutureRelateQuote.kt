package com.quaroza.quote.data

import com.quaroza.kernel.data.quote.StockMarket

/**
 * The contracts related to an index or future, by group: options (opt), futures (fut), ETFs,
 * index spots, stocks, forex and bonds.
 */
data class FutureRelateQuote(
    val ret: Int? = null,
    val opt: List<StockMarket>? = null,
    val fut: List<FutureContractQuote>? = null,
    val etf: List<StockMarket>? = null,
    val index: List<StockMarket>? = null,
    val stock: List<StockMarket>? = null,
    val forex: List<StockMarket>? = null,
    val bond: List<StockMarket>? = null
)
