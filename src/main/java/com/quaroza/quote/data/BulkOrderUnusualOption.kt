package com.quaroza.quote.data

/**
 * A large single trade of an option (the "bulk order" list of unusual option activity). Beside the
 * contract fields (symbol, expireDate, strike, right, volume, amount = premium paid, timestamp of
 * the trade, timeZone of the market), it carries the trade price, the option's implied
 * volatility at the trade, the underlying's last price, and in `type` the side: "+" bought at
 * the ask, "-" sold at the bid, "*" unknown.
 */
class BulkOrderUnusualOption : UnusualOptionContract() {
    var price: Double = Double.NaN
    var impliedVol: Double = Double.NaN
    var ulLatestPrice: Double = Double.NaN
}
