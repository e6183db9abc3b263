/*
 * Builds the short-risk alert for an order, with a do-not-remind checkbox and continue and return
 * buttons.
 */
package base.stock.trade.ui

import android.text.Html
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.ui.StockDialogBuilder

internal class ShortRiskDialogSetup(
    private val order: Order,
    private val holding: Holding?
) : (StockDialogBuilder) -> Unit {

    override fun invoke(dialog: StockDialogBuilder) {
        dialog.setTitle(R.string.common_trade_alerts)
        // The hint text, built from the order and the nullable holding, is rendered as HTML
        // markup.
        dialog.content = Html.fromHtml(order.getOrderHintText(holding))
        // No dismiss listener is set, so only the continue button saves this checkbox.
        dialog.setDisableRemindCheck(ResourceUtil.getString(R.string.common_do_not_remind_again_you_2))
        dialog.setPositiveButton(R.string.common_continue, ShortRiskContinueListener(order))
        dialog.setNegativeButton(R.string.common_return)
    }
}
