/*
 * Pairs a base stock with a recommended one and their similarity.
 */
package base.stock.discovery.data

data class SimilarStockPair constructor(
        var base: SimilarStockInfo? = null,
        var recommend: SimilarStockInfo? = null,
        var similarity: Double? = 0.0
)
