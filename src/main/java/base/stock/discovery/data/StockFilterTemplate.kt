package base.stock.discovery.data

/**
 * Ranges of StockFilter.
 */
object StockFilterTemplate {
    /** The range open on both sides: no filter. */
    @JvmField
    val EMPTY: Pair<Double, Double> = Pair(Double.MIN_VALUE, Double.MAX_VALUE)
}
