/*
 * One row with symbol, name, latest price, amount and earning, each optional and defaulting to
 * null.
 */
package base.stock.discovery.data

data class PeriodicalListItem(
        val symbol: String? = null,
        val latestPrice: Double? = null,
        val amount: Double? = null,
        val name: String? = null,
        val earning: Double? = null
)
