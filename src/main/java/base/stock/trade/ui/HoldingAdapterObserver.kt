/*
 * Two observers refresh a fragment's empty view and then its tabs whenever the adapter reports a
 * full data change; range notifications keep RecyclerView's default no-op behaviour.
 */
package base.stock.trade.ui

import androidx.recyclerview.widget.RecyclerView

internal class HoldingAdapterObserver(private val fragment: BaseFutureTradeFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        fragment.updateEmptyView()
        fragment.updateTabs()
    }
}

class BaseStockTradeFragmentHoldingAdapterObserver(private val fragment: BaseStockTradeFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        fragment.updateEmptyView()
        fragment.updateTabs()
    }
}
