/*
 * Holds one stock record: its symbol and name, market, two prices, a start and end timestamp, a
 * change ratio and extra info; every field may be null.
 */
package base.stock.discovery.data

data class ClassicFormStock(
    val chosenPrice: Double?,
    val endDate: Long?,
    val extra: List<ExtraInfo>?,
    val id: Int?,
    val latestPrice: Double?,
    val market: String?,
    val maxChangeRatio: Double?,
    val metrics: String?,
    val startDate: Long?,
    val symbol: String?,
    val symbolCount: Int?,
    val symbolName: String?,
    val updatedAt: Long?
)
