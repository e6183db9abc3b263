package com.quaroza.quote.data

/**
 * One row of the invest screener's results: a stock with the three values the list can be sorted
 * by, already formatted by the server (marketValue "2.91T", changeVal "+12.30", changeRate
 * "+4.5%", divideRateVal "0.52%"). changeRateDirect is the sign of the change (1 up, -1 down,
 * 0 flat); latestPrice is shown after "$" with the currency code.
 */
data class InvestResultContract(
    var symbol: String? = null,
    var name: String? = null,
    var market: String? = null,
    var currency: String? = null,
    var latestPrice: String? = null,
    var marketValue: String? = null,
    var changeVal: String? = null,
    var changeRate: String? = null,
    var changeRateDirect: Int = 0,
    var divideRateVal: String? = null,
)
