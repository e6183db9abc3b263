package com.quaroza.kernel.data.quote

/**
 * The A-share quote of a company also listed as an H share (or the reverse), sent with the stock
 * detail: used to value the company's unlisted-here shares at the other market's price.
 */
class AStockBrief {
    var symbol: String? = null
    var nameCN: String? = null
    var market: String? = null
    var currency: String? = null
    var latestPrice: Double = 0.0
    var preClose: Double = 0.0
    var change: Double = 0.0
    var changeRatio: Double = 0.0
}
