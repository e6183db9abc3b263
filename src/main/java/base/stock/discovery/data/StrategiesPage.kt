/*
 * Holds one page of strategy details and an optional page number.
 */
package base.stock.discovery.data

data class StrategiesPage(
    val items: List<StrategyDetail>?,
    val pageNum: Int?
)
