package base.stock.tiger.trade.data.omnibus

/**
 * P&L of one security type (stocks, options, warrants ...) over the analysed period.
 */
data class SecPnlDetail(
    val secType: String?,
    val totalPnl: Double = 0.0,
    val unRealizedPnl: Double = 0.0,
    val netDividend: Double = 0.0,
    val realizedPnl: Double = 0.0,
    val marketValue: Double = 0.0,
    val positionDays: Int = 0,
    val transactions: Int = 0,
    val holdingQty: Double = 0.0,
)
