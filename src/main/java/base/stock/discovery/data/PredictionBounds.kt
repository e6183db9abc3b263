/*
 * Holds three nullable lists of middle, lower and upper values; nothing here enforces equal
 * lengths.
 */
package base.stock.discovery.data

data class PredictionBounds(
    val middle: List<Double>?,
    val lower: List<Double>?,
    val upper: List<Double>?
)
