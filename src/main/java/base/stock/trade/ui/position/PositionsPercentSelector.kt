/*
 * Sort key selector that returns a holding's positions percentage, boxed as Any.
 */
package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

internal object PositionsPercentSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return it.positionsPercent
    }
}
