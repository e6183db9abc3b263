/*
 * Sort key selector that returns a holding's accrued interest, boxed as Any.
 */
package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

internal object AccruedInterestSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return it.accruedInterest
    }
}
