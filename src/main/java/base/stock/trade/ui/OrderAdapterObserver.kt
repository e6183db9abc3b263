/*
 * Observers for a future trade fragment and a stock trade fragment. Each calls updateEmptyView,
 * then updateTabs, only on notifyDataSetChanged, since item-range callbacks are not overridden.
 */
package base.stock.trade.ui

import androidx.recyclerview.widget.RecyclerView

class OrderAdapterObserver(private val fragment: BaseFutureTradeFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        fragment.updateEmptyView()
        fragment.updateTabs()
    }
}

class BaseStockTradeFragmentOrderAdapterObserver(private val fragment: BaseStockTradeFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        fragment.updateEmptyView()
        fragment.updateTabs()
    }
}
