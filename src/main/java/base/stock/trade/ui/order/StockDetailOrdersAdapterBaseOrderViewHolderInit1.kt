/*
 * Handles a click on an order row by opening the order-detail screen. It first clears the
 * modifying style if the row is collapsed. If the index no longer maps to an order, nothing
 * happens.
 */
package base.stock.trade.ui.order

import android.view.View

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.order.OrderNavigations

import kotlin.jvm.internal.Lambda

internal class StockDetailOrdersAdapterBaseOrderViewHolderInit1(
    private val adapter: StockDetailOrdersAdapter,
    private val holder: StockDetailOrdersAdapter.BaseOrderViewHolder
) :
    Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {
        val order = adapter.getItemNullable(holder.idx) ?: return
        if (holder.isCollapsed()) {
            adapter.clearModifyingStyle()
        }
        // The screen is started from the adapter's activity, not from the clicked view.
        OrderNavigations.startOrderDetail(adapter.activity, order)
        TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875", "\u5df2\u63d0\u4ea4\u8ba2\u5355\u8be6\u60c5")
    }

}
