/*
 * A predicted stock with similarity, quote change and optional bounds; only the text fields and
 * bounds may be null.
 */
package base.stock.discovery.data

data class PredictionItem(
    val symbol: String?,
    val name: String?,
    val market: String?,
    val beginTime: Long,
    val similarity: Double,
    val dayNum: Int,
    val quotePctChange: Double,
    val predictionBounds: PredictionBounds?
)
