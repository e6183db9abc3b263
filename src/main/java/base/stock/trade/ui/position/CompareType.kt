package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

/**
 * The columns holdings can be sorted by. [selector] reads the column's value (a Double or a
 * String); [checkCurrency] tells whether amounts must be converted to one currency before they
 * are compared.
 */
enum class CompareType(val selector: (Holding) -> Any?, val checkCurrency: Boolean) {
    Symbol({ it.symbol }, false),
    MarketValue({ it.marketValue }, true),
    Pnl({ it.unrealPnl }, true),
    PositionPnl({ it.positionPnl }, true),
    PnlToday({ it.todayPnl }, true),
    PnlYesterday({ it.yesterdayPnl }, true),
    UnRealizedPnl({ it.unrealPnl }, true),
    RealizedPnl({ it.realizedPnl }, true),
    HoldingRatio({ it.positionsPercent }, false),
    MarginAmount({ it.mmValue }, true),
    MarginRatio({ it.mmPercent }, false),
    AccruedInterest({ it.accruedInterest }, true)
}
