package base.stock.tiger.trade.data.option

/**
 * An option strategy of the screener (e.g. covered call, cash-secured put); [category] and [mood]
 * name entries of the screener configuration.
 */
data class OptionStrategy(
    var type: String? = null,
    var name: String? = null,
    var icon: String? = null,
    var description: String? = null,
    var category: String? = null,
    var mood: String? = null
)
