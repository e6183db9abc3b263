/*
 * Sort key selector that returns a holding's P&L for today, boxed as Any.
 */
package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

internal object TodayPnlSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return it.todayPnl
    }
}
