package com.quaroza.kernel.data.quote

/**
 * A bond (or bond yield) row of the global bond list: quote fields, period changes and the
 * number of decimals its prices are shown with.
 */
class BondItem {
    var symbol: String? = null
    var nameCN: String? = null
    /** "BOND" or "BOND_YIELD". */
    var secType: String? = null
    var maxScale: Int = 2
    var latestPrice: Double = 0.0
    var preClose: Double = 0.0
    var open: Double = 0.0
    var high: Double = 0.0
    var low: Double = 0.0
    var change: Double = 0.0
    var changeRate: Double = 0.0
    var amplitude: Double = 0.0
    var changeRateYTD: Double = 0.0
    var changeRate5Day: Double = 0.0
    var changeRate20Day: Double = 0.0
    var bidPrice: Double = 0.0
    var askPrice: Double = 0.0
}

/** A page of the global forex list. */
class ForexData {
    var items: List<ForexItem>? = null
    var page: Int = 0
    var totalPage: Int = 0
}

/**
 * An exchange-rate row of the global forex list: quote fields, month high / low, period changes
 * and the number of decimals its prices are shown with.
 */
class ForexItem {
    var symbol: String? = null
    var nameCN: String? = null
    var maxScale: Int = 4
    var latestPrice: Double = 0.0
    var preClose: Double = 0.0
    var open: Double = 0.0
    var high: Double = 0.0
    var low: Double = 0.0
    var monthHigh: Double = 0.0
    var monthLow: Double = 0.0
    var change: Double = 0.0
    var changeRate: Double = 0.0
    var amplitude: Double = 0.0
    var changeRateYTD: Double = 0.0
    var changeRate5Day: Double = 0.0
    var changeRate20Day: Double = 0.0
    var bidPrice: Double = 0.0
    var askPrice: Double = 0.0
}

/** A page of the global bond list. */
class BondData {
    var items: List<BondItem>? = null
    var page: Int = 0
    var totalPage: Int = 0
}
