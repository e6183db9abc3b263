/*
 * One strategy criterion, a type with optional min and max bounds that can be changed later.
 */
package base.stock.discovery.data

data class ScreenerStrategyItem(
    val type: String?,
    var min: Double?,
    var max: Double?
)
