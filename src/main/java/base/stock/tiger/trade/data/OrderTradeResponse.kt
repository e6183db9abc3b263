/*
 * Status plus trade list; data defaults to an empty list.
 */
package base.stock.tiger.trade.data

data class OrderTradeResponse(
    val status: String?,
    val data: List<OrderTrade> = ArrayList())
