/*
 * Refreshes the fragment's empty view, then its tabs, whenever the adapter reports a whole-data
 * change.
 */
package base.stock.trade.ui

import androidx.recyclerview.widget.RecyclerView

class HoldingAdapterDataObserver(private val fragment: BaseVirtualTradeFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        fragment.updateEmptyView()
        fragment.updateTabs()
    }
}
