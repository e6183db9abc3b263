/*
 * Holds a quote-list response: nullable items, ret code and server time.
 */
package base.stock.discovery.data

data class StockMarketsResponse(
    val items: List<QuoteItem>?, // 股票数据
    val ret: Int?,
    val serverTime: Long?
)
