/*
 * Holds a stock's symbol, name and market, which default to null, while beginTime and dayNum
 * default to 0.
 */
package base.stock.discovery.data

data class SimilarStockInfo(
    var symbol: String? = null,
    var name: String? = null,
    var market: String? = null,
    var beginTime: Long = 0,
    var dayNum: Int = 0
)
