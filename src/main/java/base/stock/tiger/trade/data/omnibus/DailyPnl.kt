package base.stock.tiger.trade.data.omnibus

/**
 * Cumulative P&L up to one day ([date] as yyyy-MM-dd).
 */
data class DailyPnl(
    val date: String,
    val totalPnl: Double = 0.0,
    val realizedPnl: Double = 0.0,
    val unRealizedPnl: Double = 0.0,
)
