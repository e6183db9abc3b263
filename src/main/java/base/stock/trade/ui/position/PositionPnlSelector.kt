/*
 * Sort key selector that returns a holding's position P&L, boxed as Any.
 */
package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

internal object PositionPnlSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return it.positionPnl
    }
}
