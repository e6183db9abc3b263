/*
 * Holds an optional list of SimilarStockPair entries, which is null until set.
 */
package base.stock.discovery.data

data class SimilarCandleStickStockList(var items: List<SimilarStockPair>? = null)
