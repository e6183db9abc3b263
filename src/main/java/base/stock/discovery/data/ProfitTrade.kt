/*
 * Same nine nullable fields as ProfitOpsStock; the generated equals and hashCode compare all nine
 * values.
 */
package base.stock.discovery.data

data class ProfitTrade(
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
