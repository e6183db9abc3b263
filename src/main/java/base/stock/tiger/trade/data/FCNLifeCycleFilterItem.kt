/*
 * Pairs a list of filter values with a mutable, nullable default.
 */
package base.stock.tiger.trade.data

data class FCNLifeCycleFilterItem (
    val values: List<String>,
    var default: String?
)
