/*
 * Sort key selector that returns a holding's market value, boxed as Any.
 */
package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

internal object MarketValueSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return it.marketValue
    }
}
