/*
 * A list response carrying ret, headers, the server time and item rows, all defaulting to null.
 */
package base.stock.discovery.data

data class PeriodicalList(
        val ret: Int? = null,
        val headers: List<String>? = null,
        val serverTime: Long? = null,
        val items: List<PeriodicalListItem>? = null
)
