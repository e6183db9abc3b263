/*
 * Calls updateEmptyView, then updateTabs, on the fragment whenever the observed adapter signals
 * onChanged; item-range notifications do nothing here.
 */
package base.stock.trade.ui

import androidx.recyclerview.widget.RecyclerView

class BaseDigiccyTradeFragmentHoldingAdapterObserver(private val fragment: BaseDigiccyTradeFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        fragment.updateEmptyView()
        fragment.updateTabs()
    }
}
