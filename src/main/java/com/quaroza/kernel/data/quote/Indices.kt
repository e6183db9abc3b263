package com.quaroza.kernel.data.quote

/**
 * A group of the global indices list (GET /market/global_indices): the indices' quotes with their
 * period changes, sorted as asked.
 */
class Indices {
    var market: String? = null
    var data: List<Data> = ArrayList()

    class Data {
        var symbol: String? = null
        var nameCN: String? = null
        var market: String? = null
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
        var week52High: Double = 0.0
        var week52Low: Double = 0.0
    }
}
