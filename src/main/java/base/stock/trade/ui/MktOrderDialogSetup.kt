/*
 * Builds the market-order warning dialog from two string resources joined into one body.
 * MktOrderDismissListener saves the do-not-remind checkbox, and MktOrderContinueListener handles
 * the continue button.
 */
package base.stock.trade.ui

import base.stock.tools.ResourceUtil
import com.quaroza.kernel.ui.StockDialogBuilder

internal object MktOrderDialogSetup : (StockDialogBuilder) -> Unit {

    override fun invoke(dialog: StockDialogBuilder) {
        // The newline puts each of the two notices on its own line.
        val dialogContent = ResourceUtil.getString(R.string.common_please_notice_that_the_market_1) + "\n" +
                ResourceUtil.getString(R.string.mobile_comm_common_higher_market)
        dialog.setTitle(R.string.common_alert_1)
        dialog.setContent(dialogContent)
        dialog.setDisableRemindCheck(ResourceUtil.getString(R.string.common_do_not_remind_again_you_2))
        dialog.onDismissListener = MktOrderDismissListener
        dialog.setPositiveButton(R.string.common_continue, MktOrderContinueListener)
        dialog.setNegativeButton(R.string.common_return)
    }
}
