package base.stock.trade.ui

import androidx.recyclerview.widget.RecyclerView

internal class HoldingAdapterObserver(private val fragment: BaseFutureTradeFragment<*>) : RecyclerView.AdapterDataObserver() {
    /**
     * Only full refreshes (notifyDataSetChanged) reach here; item-range notifications never call
     * onChanged.
     */
    override fun onChanged() {
        fragment.updateEmptyView()
        fragment.updateTabs()
    }
}
