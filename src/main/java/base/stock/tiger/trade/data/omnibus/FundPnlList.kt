package base.stock.tiger.trade.data.omnibus

/**
 * One page of a fund's P&L history.
 */
data class FundPnlList(
    val pageIndex: Int = 0,
    val pageCount: Int = 0,
    val items: List<DailyPnl>? = null
)
