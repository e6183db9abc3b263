/*
 * Builds the order-limit alert around a caller-supplied view, with a continue button that flags
 * the order and a modify-order button.
 */
package base.stock.trade.ui

import android.view.View
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.ui.StockDialogBuilder
import com.quaroza.kernel.ui.StockDialogButtonType

internal class TopLimitDialogSetup(private val view: View, private val order: Order) : (StockDialogBuilder) -> Unit {

    override fun invoke(dialog: StockDialogBuilder) {
        dialog.setTitle(R.string.common_alert_1)
        dialog.setContent(view)
        dialog.setPositiveButton(R.string.common_continue_1, TopLimitContinueListener(order))
        // The modify button uses the NegativeRectangle style and has no listener, so the order
        // stays unflagged.
        dialog.setNegativeButton(R.string.common_modify_order, StockDialogButtonType.NegativeRectangle)
    }
}
