/*
 * Wraps an optional list of prediction pairs with its update time.
 */
package base.stock.discovery.data

data class StockPredictionList(
    val items: List<StockPredictionItem>?,
    val updateTime: Long
)
