package base.stock.discovery.data

/**
 *
 * Look for a stock
 * search similar stocks
 *
 */

data class SimilarStockSearchItem constructor(
        var symbol: String?,
        var market: String?,
        var name: String?,
        var similarity: Double = 0.0,
        var latestPrice: Double = 0.0,
        var preClose: Double = 0.0,
        var beginTime: Long = 0,
        var endTime: Long = 0
)
