package base.stock.discovery.data

/**
 * A stock of the unusual option activity of one day, with its unusual options; timestamp is the
 * day it was asked for.
 */
class UnusualOptionV3ItemData {
    var symbol: String? = null
    var name: String? = null
    var market: String? = null
    var latestPrice: Double = Double.NaN
    var changeRate: Double = Double.NaN
    var options: List<UnusualOptionData>? = null
    var timestamp: Long = 0
}
