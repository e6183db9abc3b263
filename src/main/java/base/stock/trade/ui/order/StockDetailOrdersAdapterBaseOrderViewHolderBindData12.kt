/*
 * Handles a click on an order row's modify action. It looks up the order, clears the modifying
 * style if the row is collapsed, then sends a modifiable order through trade verification. Bonds
 * then go to the modify screen, and other orders go to a quick-modify dialog. When modifying is
 * not allowed, a toast explains why. A tracking event is recorded on every click that finds an
 * order.
 */
package base.stock.trade.ui.order

import android.app.Activity
import android.view.View

import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.Toasts
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.placeorder.QuickModifyOrderControllerDialogFragment

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations

import kotlin.jvm.internal.Lambda

internal class StockDetailOrdersAdapterBaseOrderViewHolderBindData12(
    private val adapter: StockDetailOrdersAdapter,
    private val holder: StockDetailOrdersAdapter.BaseOrderViewHolder,
    private val canModify: Boolean
) :
    Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        // The order is looked up by the holder's current index when the click happens. If the
        // index no longer maps to an order, the click does nothing and records no tracking event.
        val order = adapter.getItemNullable(holder.idx) ?: return
        if (holder.isCollapsed()) {
            adapter.clearModifyingStyle()
        }
        if (canModify) {
            // Bond orders get the Activity unwrapped from the adapter context, or null if that
            // context is not an Activity. Other orders use the adapter's activity directly.
            if (order.isBond) {
                // Unwrap wrapper contexts to reach the hosting Activity
                TradeDialogs.verifyTrade(adapter.context
                    .let { if (it is FontScaleContext) it.originalContext else if (it is TigerThemeContext) it.originalContext else it }
                    .let { if (Activity::class.java.isAssignableFrom(it::class.java)) it as Activity else null }) {
                    ITradeNavigations.startModifyOrder(adapter.context, order)
                }
            } else {
                TradeDialogs.verifyTrade(adapter.activity) {
                    // The dialog receives the market and contract info that the adapter resolves
                    // for this particular order.
                    QuickModifyOrderControllerDialogFragment.newInstance(
                        order,
                        adapter.getStockMarket(order),
                        adapter.getContractInfo(order)
                    ).show(adapter.activity.supportFragmentManager)
                }
            }
        } else {
            // Hidden or completed orders get no toast, so the click is silent for them apart from
            // tracking.
            if (!order.isHide && !order.isComplete) {
                Toasts.show(order.getDisableModifyText(!ElmeRioModel.isUsingFdOrNd()))
            }
        }
        // The event is recorded whether or not modifying was allowed, and before any dialog result
        // is known.
        TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875", "\u5df2\u63d0\u4ea4\u8ba2\u5355\u4fee\u6539")
    }
}
