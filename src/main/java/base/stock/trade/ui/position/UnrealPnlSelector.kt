package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

/**
 * Sort key selector that returns a holding's unrealized P&L, boxed as Any.
 */
internal object UnrealPnlSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return it.unrealPnl
    }
}
