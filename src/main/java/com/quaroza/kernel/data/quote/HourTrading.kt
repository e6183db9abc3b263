package com.quaroza.kernel.data.quote

/**
 * The pre-market / after-hours quote of a contract: [tag] names the session ("盘前" pre-market,
 * "盘后" after hours), with its latest price and the close it is compared with.
 */
class HourTrading {
    var tag: String? = null
    var latestPrice: Double? = null
    var preClose: Double? = null
    var change: Double? = null
    var changeRate: Double? = null
    var volume: Double? = null
    var timestamp: Long? = null
}
