/*
 * Pairs a base and a recommended prediction item with their similarity score.
 */
package base.stock.discovery.data

data class StockPredictionItem(
    val similarity: Double,
    val base: PredictionItem?,
    val recommend: PredictionItem?
)
