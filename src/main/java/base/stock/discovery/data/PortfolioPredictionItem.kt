/*
 * Holds a base stock, a recommended stock and their similarity; either stock may be null.
 */
package base.stock.discovery.data

data class PortfolioPredictionItem(
    val similarity: Double,
    val base: PredictStockInfo?,
    val recommend: PredictStockInfo?
)
