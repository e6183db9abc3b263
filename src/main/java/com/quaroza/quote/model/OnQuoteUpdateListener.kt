package com.quaroza.quote.model

import com.quaroza.kernel.data.quote.StockMarket

/**
 * Told about watchlist quote changes: before and after one quote is replaced (fromHttp when it
 * came from a request, not a push), and when the shown group must be redrawn as a whole.
 */
interface OnQuoteUpdateListener {
    fun updateCurrentGroup()

    fun onQuoteUpdateBefore(old: StockMarket?, newQuote: StockMarket?, fromHttp: Boolean)

    /**
     * updateIndex is true when the quote is new in the list (its position must be looked up).
     */
    fun onQuoteUpdateAfter(newQuote: StockMarket?, updateIndex: Boolean, fromHttp: Boolean)
}
