package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

/**
 * Sort key selector that returns a holding's P&L for yesterday, boxed as Any.
 */
internal object YesterdayPnlSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return it.yesterdayPnl
    }
}
