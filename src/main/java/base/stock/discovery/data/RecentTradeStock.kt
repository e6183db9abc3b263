/*
 * Records one recent trade in a stock; openClose and longShort count as open and long only when
 * equal to 1.
 */
package base.stock.discovery.data

data class RecentTradeStock(
    val currentRet: Double?,
    val date: Long?,
    val longShort: Int?,
    val market: String?,
    val name: String?,
    val openClose: Int?,
    val selectedPrice: Double?,
    val symbol: String?,
    val tradePrice: Double?
) {
    val isOpen: Boolean
        get() = openClose == 1

    val isLong: Boolean
        get() = longShort == 1
}
