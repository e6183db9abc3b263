package com.quaroza.kernel.data.quote

/**
 * The quote of one leg of a complex (multi-leg) option: the leg's option (underlying symbol,
 * expiry ms, strike, right "CALL" / "PUT"), its side ("BUY" / "SELL") and ratio in the
 * combination, and the leg's own prices.
 */
class OptionChainOriginalAskBid {
    var symbol: String = ""
    var expiry: Long = 0
    var strike: String = ""
    var right: String = ""
    var direction: String = ""
    var size: Int = 1
    var latestPrice: Double = 0.0
    var preClose: Double = 0.0
    var askPrice: Double = 0.0
    var askSize: Double = 0.0
    var bidPrice: Double = 0.0
    var bidSize: Double = 0.0
    var volume: Double = 0.0
    var openInterest: Double = 0.0
}
