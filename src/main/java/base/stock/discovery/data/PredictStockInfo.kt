/*
 * Predicted stock data in which only symbol, name and market may be null.
 */
package base.stock.discovery.data

data class PredictStockInfo(
    val symbol: String?,
    val name: String?,
    val market: String?,
    val beginTime: Long,
    val dayNum: Int,
    val quotePctChange: Double
)
