/*
 * Sets up the trade-alert dialog for the order check. The collected hint text becomes HTML
 * content, Continue uses the empty callback, and Return is a negative rectangle button.
 */
package base.stock.trade.ui.placeorder

import base.stock.trade.ui.R

import com.quaroza.kernel.ui.StockDialogBuilder
import com.quaroza.kernel.ui.StockDialogButtonType
import com.quaroza.stock.utils.HtmlUtils

internal class QuickModifyOrderCheckDialog(private val orderHintText: StringBuilder) : (StockDialogBuilder) -> Unit {
    override fun invoke(builder: StockDialogBuilder) {
        builder.setTitle(R.string.common_trade_alerts)
        // The StringBuilder is read only when the builder runs, so any text appended before then
        // is shown.
        builder.content = HtmlUtils.fromHtml(orderHintText.toString())
        builder.setPositiveButton(R.string.common_continue, QuickModifyOrderCheckContinue)
        builder.setNegativeButton(R.string.common_return, StockDialogButtonType.NegativeRectangle)
    }
}
