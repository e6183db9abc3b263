/*
 * One page of recent trade stocks with its page number; both may be null.
 */
package base.stock.discovery.data

data class OpsHistoryPage(
        val items: List<RecentTradeStock>?,
        val pageNum: Int?
)
