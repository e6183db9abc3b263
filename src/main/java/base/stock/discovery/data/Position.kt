/*
 * Describes one position; every field is nullable, so readers must handle missing values.
 */
package base.stock.discovery.data

data class Position(
    val avgCost: Double?,
    val currentRet: Double?,
    val latestPrice: Double?,
    val market: String?,
    val name: String?,
    val symbol: String?,
    val longShort: Int?
)
