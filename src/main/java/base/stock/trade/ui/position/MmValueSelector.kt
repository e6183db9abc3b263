/*
 * Sort key selector that returns a holding's mmValue field, boxed as Any.
 */
package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

internal object MmValueSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return it.mmValue
    }
}
