/*
 * Dialog button action that ignores the dialog and just runs the stored callback.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.kernel.ui.IStockDialog

internal class PositiveButtonHandler(private val callback: Runnable) : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(einStockDialog: IStockDialog<Boolean>) = callback.run()
}
