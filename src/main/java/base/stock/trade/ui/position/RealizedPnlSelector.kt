/*
 * Sort key selector that returns a holding's realized P&L, boxed as Any.
 */
package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

internal object RealizedPnlSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return it.realizedPnl
    }
}
