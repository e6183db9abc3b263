/*
 * Handles a click on an order row's cancel action. It looks up the order by the holder's index,
 * clears the modifying style on collapsed rows, and, when cancelling is allowed, opens the cancel
 * dialog after trade verification. When cancelling is not allowed, a toast gives the reason
 * instead.
 */
package base.stock.trade.ui.order

import android.view.View

import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs

import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils

import kotlin.jvm.internal.Lambda

internal class StockDetailOrdersAdapterBaseOrderViewHolderBindData13(
    private val adapter: StockDetailOrdersAdapter,
    private val holder: StockDetailOrdersAdapter.BaseOrderViewHolder,
    private val canCancel: Boolean
) :
    Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        // A missing order ends the click here, before any style change or tracking.
        val order = adapter.getItemNullable(holder.idx) ?: return
        if (holder.isCollapsed()) {
            adapter.clearModifyingStyle()
        }
        if (canCancel) {
            TradeDialogs.verifyTrade(adapter.activity) {
                // A main order first shows a confirmation prompt, and only its confirm listener
                // opens the cancel dialog. Other orders open the dialog straight away with the
                // same arguments.
                if (order.isMainOrder()) {
                    MessageDialogs.showMessage(adapter.activity, R.string.common_prompt_1, R.string.common_if_the_main_order_is,
                        R.string.mobile_comm_common_confirm,
                        R.string.mobile_comm_common_cancel, { _, _ ->
                        UndoOrderControllerDialogFragment.popupDialog(
                            adapter.activity.supportFragmentManager,
                            order,
                            adapter.getContractInfo(order)
                        )
                    }, null)
                } else {
                    UndoOrderControllerDialogFragment.popupDialog(
                        adapter.activity.supportFragmentManager,
                        order,
                        adapter.getContractInfo(order)
                    )
                }

            }
        } else {
            // The reason toast is skipped for hidden or completed orders.
            if (!order.isHide && !order.isComplete) {
                Toasts.show(order.getDisableCancelText(!ElmeRioModel.isUsingFdOrNd()))
            }
        }
        // This event is tracked on every click that found an order, whether or not cancelling was
        // allowed.
        TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875", "\u5df2\u63d0\u4ea4\u8ba2\u5355\u64a4\u5355")
    }
}
