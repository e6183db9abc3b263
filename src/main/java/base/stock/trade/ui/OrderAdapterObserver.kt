package base.stock.trade.ui

import androidx.recyclerview.widget.RecyclerView

class OrderAdapterObserver(private val fragment: BaseFutureTradeFragment<*>) : RecyclerView.AdapterDataObserver() {
    /**
     * Item-range notifications leave the empty view and tabs untouched; only onChanged refreshes
     * them.
     */
    override fun onChanged() {
        fragment.updateEmptyView()
        fragment.updateTabs()
    }
}
