/*
 * Holds one currency's asset totals, with every field optional and defaulting to null.
 */
package base.stock.tiger.trade.data

data class AggregationAssetItem(
    val currency: String? = null,
    val netLiquidation: Double? = null,
    val totalTodayPnl: Double? = null,
    val cashBalance: Double? = null,
    val creditLineAmount: Double? = null,
    val usedCreditAmount: Double? = null
)
