package base.stock.discovery.data

/**
 * One ETF of a topic's ranking: its quote, size (aum), dividend rate, premium or discount to its
 * net value, the changes over 5 days, 20 days and the year, and its inception date. delay tells
 * whether the quote is delayed.
 */
class GlobalETF {
    var symbol: String? = null
    var name: String? = null
    var latestPrice: Double = Double.NaN
    var changeRate: Double = Double.NaN
    var volume: Long = 0
    var amount: Double = Double.NaN
    var aum: Double = Double.NaN
    var divideRate: Double = Double.NaN
    var discountPremium: Double = Double.NaN
    var changeRate5Day: Double = Double.NaN
    var changeRate20Day: Double = Double.NaN
    var changeRateYTD: Double = Double.NaN
    var inceptionDate: String? = null
    var delay: Boolean = false
}
