/*
 * Holds one stock's prediction: its market, symbol and name, previous and latest price, a
 * begin/end time span with a day count, similar rise and fall percentages, bounds and similar
 * items.
 */
package base.stock.discovery.data

data class StockPredictResult(
    val market: String?,
    val symbol: String?,
    val name: String?,
    val preClose: Double,
    val latestPrice: Double,
    val beginTime: Long,
    val endTime: Long,
    val dayNum: Int,
    val similarRisePct: Double,
    val similarFallPct: Double,
    val predictionBounds: PredictionBounds?,
    val similarList: List<PredictionItem>?,
)
