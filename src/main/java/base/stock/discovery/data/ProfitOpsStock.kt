/*
 * Data class of nine nullable values: open and close dates and prices, return, longShort code,
 * market, name and symbol.
 */
package base.stock.discovery.data

data class ProfitOpsStock(
    val closeDate: Long?,
    val closePrice: Double?,
    val currentRet: Double?,
    val longShort: Int?,
    val market: String?,
    val name: String?,
    val openDate: Long?,
    val openPrice: Double?,
    val symbol: String?
)
