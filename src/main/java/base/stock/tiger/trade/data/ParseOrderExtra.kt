package base.stock.tiger.trade.data

/**
 * What an order-list request hands on to the broadcast of its parsed list: the keys the receiver
 * matches on and the portfolio the list was asked for.
 */
class ParseOrderExtra {
    var key: String? = null
    var otherKey: String? = null
    var portfolioId: Long? = null

    companion object {
        @JvmStatic
        fun build(init: (ParseOrderExtra) -> Unit): ParseOrderExtra = ParseOrderExtra().also(init)
    }
}
