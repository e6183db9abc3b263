/*
 * Pairs a session tag with a change rate for one hot-trade item.
 */
package base.stock.trade.data

data class HotTradeRankHourTrading(var tag: String?, var changeRate: Double)
