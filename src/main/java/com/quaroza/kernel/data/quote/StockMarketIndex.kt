package com.quaroza.kernel.data.quote

/**
 * The main indices of a market sent with the watch list (and by the index push): the market,
 * its trading status, and the indices' latest quotes. Re-sent as JSON to the watch-list index
 * carousel, which reads the same fields.
 */
class StockMarketIndex {
    var market: String? = null
    var marketStatus: String? = null
    var timeZone: String? = null
    var tradingStatus: Int = 0
    var indices: List<Item> = emptyList()

    class Item {
        var symbol: String? = null
        var name: String? = null
        var market: String? = null
        var latestPrice: Double = 0.0
        var preClose: Double = 0.0
        var timestamp: Long = 0
    }
}
