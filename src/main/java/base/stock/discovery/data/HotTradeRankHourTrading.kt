/*
 * Pairs an optional tag with its change rate; both fields can be reassigned.
 */
package base.stock.discovery.data

data class HotTradeRankHourTrading (
    var tag:String?,
    var changeRate:Double
)
