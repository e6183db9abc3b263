/*
 * Dialog button action that ignores the dialog and only hides the activity's progress bar.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.kernel.ui.IStockDialog

internal class HideProgressHandler(private val activity: GlobalPlaceOrderActivity) : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(einStockDialog: IStockDialog<Boolean>) = activity.hideProgressBar()
}
