package com.quaroza.kernel.data.quote

/**
 * A quote card of the global market page: the contract (symbol, name, sec type such as "INDEX",
 * "FOREX", "BOND_YIELD", "FUT"), its price and change, and the decimals it is shown with.
 */
class GlobalItem {
    var symbol: String? = null
    var nameCN: String? = null
    var secType: String? = null
    var market: String? = null
    var latestPrice: Double = 0.0
    var preClose: Double = 0.0
    var change: Double = 0.0
    var changeRate: Double = 0.0
    var maxScale: Int = 2
}
