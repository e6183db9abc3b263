/*
 * Holds one quote row as an immutable data class whose prices, sizes, ratios and identifiers are
 * all nullable, so any field may be absent and readers must handle null.
 */
package base.stock.discovery.data

/**
 * As a data class, its equals, hashCode and copy cover all thirty-three properties, including the
 * nested hourTrading value.
 */
data class CustomQuoteItem(
    val amount: Double?,
    val askPrice: Double?,
    val askSize: Int?,
    val bidPrice: Double?,
    val bidSize: Int?,
    val changeRate: Double?,
    val committee: Double?,
    val earningDate: Long?,
    val earningTime: String?,
    val eps: Double?,
    val floatShares: Long?,
    val high: Double?,
    val hourTrading: HourTrading?,
    val latestPrice: Double?,
    val longInitialMargin: Double?,
    val low: Double?,
    val market: String?,
    val nameCN: String?,
    val open: Double?,
    val pbRate: Double?,
    val peRate: Double?,
    val preClose: Double?,
    val shares: Long?,
    val shortMargin: Double?,
    val shortable: Double?,
    val symbol: String?,
    val volume: Long?,
    val volumeRatio: Double?,
    val week52High: Double?,
    val week52Low: Double?,
    val roa: Double?,
    val roe: Double?,
    val marketValue: Double?
)
