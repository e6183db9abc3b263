package base.stock.tiger.trade.data.omnibus

/**
 * How the period's total P&L breaks down: the market value held now, the money moved out of and
 * into the account, and the fees paid.
 */
data class TotalPnlDetail(
    val marketValue: Double = 0.0,
    val totalOut: Double = 0.0,
    val totalIn: Double = 0.0,
    val totalFees: Double = 0.0,
)
