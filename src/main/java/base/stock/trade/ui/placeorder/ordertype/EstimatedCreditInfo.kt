/*
 * Fills a dialog builder with the estimated-total explanation: a title, a two-part body and a done
 * button.
 */
package base.stock.trade.ui.placeorder.ordertype

import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.ui.StockDialogBuilder

internal object EstimatedCreditInfo : (StockDialogBuilder) -> Unit {
    override fun invoke(commonBottomSheet: StockDialogBuilder) {
        commonBottomSheet.setTitle(R.string.mobile_comm_common_est_total)
        // Joins the formula text and its caption with a blank line between them. Both strings are
        // resolved each time invoke runs.
        commonBottomSheet.setContent(
            "${ResourceUtil.getString(R.string.mobile_comm_common_est_total_bond_formula)}\n\n${ResourceUtil.getString(
                R.string.mobile_comm_common_est_total_bond_caption)}")
        // No click callback is passed here.
        commonBottomSheet.setPositiveButton(R.string.mobile_comm_common_done)
    }
}
