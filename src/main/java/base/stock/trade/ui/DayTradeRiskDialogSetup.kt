/*
 * Fills a dialog builder for the day-trade risk alert. It shows caller-supplied text, a
 * do-not-remind checkbox, and continue and return buttons.
 */
package base.stock.trade.ui

import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.ui.StockDialogBuilder

internal class DayTradeRiskDialogSetup(
    private val content: CharSequence,
    private val order: Order) : (StockDialogBuilder) -> Unit {

    override fun invoke(dialog: StockDialogBuilder) {
        dialog.setTitle(R.string.common_risk_alert)
        dialog.content = content
        dialog.setDisableRemindCheck(ResourceUtil.getString(R.string.common_do_not_remind_again_you_2))
        dialog.onDismissListener = DayTradeRiskDismissListener
        // Continue sets forceDayTrading on the order passed in here. Return has no listener, so it
        // leaves the order unchanged.
        dialog.setPositiveButton(R.string.common_continue_placing_order,
            DayTradeRiskContinueListener(order))
        dialog.setNegativeButton(R.string.common_return)
    }
}
