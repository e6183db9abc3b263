package com.quaroza.quote.data

import base.stock.data.contract.OptRight
import com.quaroza.kernel.data.quote.ThumbChartData
import com.quaroza.kernel.retrofit.ResponseUtils

/*
 * Requests and replies of the thumbnail charts (the small intraday price lines of watchlist
 * rows and boards).
 */

/** One stock or board, by symbol. */
data class ThumbChartItem(val symbol: String)

/** Thumbnails of stocks and boards: {"items": [{"symbol": ...}]}. */
data class ThumbChartRequest(val items: List<ThumbChartItem>)

/** One option: its underlying symbol, strike, right (call or put) and expiry (ms). */
data class ThumbChartOption(val symbol: String, val strike: String?, val right: OptRight?, val expiry: Long)

/** Thumbnails of options. */
data class ThumbChartRequestOption(val items: List<ThumbChartOption>)

/** Thumbnails of futures, by contract code. */
data class ThumbChartRequestFuture(val contractCodes: List<String>)

/** Thumbnails of digital currencies, by symbol. */
data class ThumbChartRequestCrypto(val symbols: List<String>)

/** Thumbnails of stocks, boards or options: {"items": [...]}. */
class ThumbChartResponse : ResponseUtils() {
    var items: List<ThumbChartData>? = null
}

/** Thumbnails of futures: {"data": {"items": [...]}}. */
class ThumbChartResponseFuture : ResponseUtils() {
    var data: ThumbChartItems? = null
}

/** Thumbnails of digital currencies: {"data": {"items": [...]}}. */
class ThumbChartResponseDigiccy : ResponseUtils() {
    var data: ThumbChartItems? = null
}

/** The thumbnails of a reply's data. */
class ThumbChartItems {
    var items: List<ThumbChartData>? = null
}
