/*
 * Fills in a trade-alert dialog builder. The HTML hint becomes the body, Continue runs the given
 * callback, and Return hides the activity's progress bar through the two handler classes.
 */
package base.stock.trade.ui.placeorder

import base.stock.trade.ui.R
import com.quaroza.kernel.ui.StockDialogBuilder
import com.quaroza.kernel.ui.StockDialogButtonType
import com.quaroza.stock.utils.HtmlUtils

internal class CommonBottomSheetConfig(
        private val orderHintText: String,
        private val callback: Runnable,
        private val activity: GlobalPlaceOrderActivity
) : (StockDialogBuilder) -> Unit {
    override fun invoke(einStockDialogBuilder: StockDialogBuilder) = with(einStockDialogBuilder) {


        setTitle(R.string.common_trade_alerts)

        this.content = HtmlUtils.fromHtml(orderHintText)

        setPositiveButton(R.string.common_continue, PositiveButtonHandler(callback))

        setNegativeButton(R.string.common_return, StockDialogButtonType.NegativeRectangle, HideProgressHandler(activity))
        // The trailing Unit makes the with-block return Unit, which the implemented function type
        // requires.
        Unit
    }
}
