package base.stock.trade.ui

import androidx.recyclerview.widget.RecyclerView

class HoldingAdapterObserver(private val fragment: BaseStockTradeFragment) : RecyclerView.AdapterDataObserver() {
    /**
     * Only whole-data notifications reach here; item-range notifications leave the empty view and
     * tabs as they are.
     */
    override fun onChanged() {
        fragment.updateEmptyView()
        fragment.updateTabs()
    }
}
