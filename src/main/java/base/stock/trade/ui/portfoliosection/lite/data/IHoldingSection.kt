package base.stock.trade.ui.portfoliosection.lite.data

import com.quaroza.kernel.data.Holding

/**
 * A section that shows holdings.
 */
interface IHoldingSection {
    fun setHoldings(holdings: List<Holding>?)
}
