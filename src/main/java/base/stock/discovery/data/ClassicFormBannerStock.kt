/*
 * Holds one stock's symbol, name, latest price and quote change; any field may be null.
 */
package base.stock.discovery.data

data class ClassicFormBannerStock(
    val latestPrice: Double?,
    val name: String?,
    val quoteChange: Double?,
    val symbol: String?
)
