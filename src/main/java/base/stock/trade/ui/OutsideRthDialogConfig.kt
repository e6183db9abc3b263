/*
 * Acts as a function that fills a dialog builder. invoke sets the risk alert title, the given
 * content, continue and cancel buttons, a do-not-remind checkbox and a dismiss action.
 */
package base.stock.trade.ui

import base.stock.tools.ResourceUtil
import com.quaroza.kernel.ui.StockDialogBuilder

/**
 * Fills the risk alert bottom sheet shown for orders outside regular trading hours.
 */
class OutsideRthDialogConfig(private val content: CharSequence) : (StockDialogBuilder) -> Unit {

    override fun invoke(commonBottomSheet: StockDialogBuilder) {
        commonBottomSheet.setTitle(R.string.common_risk_alert)
        // The text passed to the constructor is shown as-is.
        commonBottomSheet.content = content
        commonBottomSheet.setPositiveButton(R.string.common_continue, OutsideRthPositiveAction())
        commonBottomSheet.setNegativeButton(R.string.mobile_comm_common_cancel)
        commonBottomSheet.setDisableRemindCheck(ResourceUtil.getString(R.string.common_dont_show_it_again_you))
        commonBottomSheet.setOnDismissListener(OutsideRthDismissAction())
    }
}
