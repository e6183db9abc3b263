/*
 * Updates the fragment's empty view, then its tabs, when the adapter signals a full dataset
 * change.
 */
package base.stock.trade.ui

import androidx.recyclerview.widget.RecyclerView

class OrderAdapterDataObserver(private val fragment: BaseVirtualTradeFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        fragment.updateEmptyView()
        fragment.updateTabs()
    }
}
