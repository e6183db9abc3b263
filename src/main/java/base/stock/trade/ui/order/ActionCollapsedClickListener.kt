/*
 * Toggles one order row's flag in the adapter's shared collapsed map, reports the new flag to the
 * adapter's listener, redraws the list and logs a tracking event named by the old flag.
 */
package base.stock.trade.ui.order

import android.view.View

import base.stock.tiger.trade.TradePrefs
import base.stock.tools.orFalse

import com.quaroza.kernel.utils.TrackUtils

class ActionCollapsedClickListener(private val adapter: StockDetailOrdersAdapter, private val holder: StockDetailOrdersAdapter.BaseOrderViewHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        val order = adapter.getItemNullable(holder.idx) ?: return
        TradePrefs.setisStockDetailOrdersFirstActionExpand(false)
        val isCollapse = adapter.collapsed[order.orderId].orFalse()
        // Clearing first leaves only this order's entry, so every other row falls back to false.
        adapter.collapsed.clear()
        adapter.collapsed.put(order.orderId, isCollapse.not())
        adapter.onItemCollapseListener?.onItemCollapse(holder.idx, adapter.collapsed[order.orderId]!!)
        adapter.notifyDataSetChanged()
        if (isCollapse) {
            TrackUtils.onAppBehavior("标的详情页", "已提交订单收起")
        } else {
            TrackUtils.onAppBehavior("标的详情页", "已提交订单展开")
        }
    }
}
