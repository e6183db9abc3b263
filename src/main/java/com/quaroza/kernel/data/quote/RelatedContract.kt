package com.quaroza.kernel.data.quote

/**
 * A listing of the same company in another market (e.g. the US ADR of an HK stock): its quote,
 * and its premium over this stock at the conversion ratio.
 */
class RelatedContract {
    var symbol: String? = null
    var nameCN: String? = null
    /** Market of the listing, e.g. "US". */
    var market: String? = null
    var currency: String? = null
    /** Non-zero: the quote is delayed. */
    var delay: Int = 0
    var latestPrice: Double = 0.0
    var preClose: Double = 0.0
    var changeRate: Double = 0.0
    /** Premium in percent, as text (e.g. "1.23"). */
    var requestBasedPremium: String? = null
    /** Price of the listing converted into this stock's currency and shares (the ADR conversion price). */
    var conversionPrice: Double = 0.0
}
