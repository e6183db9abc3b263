/*
 * Describes a screener strategy where source defaults to "Android" and type to "FUNDAMENTAL", and
 * both lists start empty but may be set to null.
 */
package base.stock.discovery.data

data class ScreenerStrategy1(
    var market: String?,
    var source: String = "Android",
    var name: String,
    var type: String = "FUNDAMENTAL",
    var items: MutableList<ScreenerStrategyItem>? = ArrayList(),
    var orderFilter: MutableList<OrderFilter>? = ArrayList()
)
