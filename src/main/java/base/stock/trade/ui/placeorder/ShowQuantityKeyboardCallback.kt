/*
 * Dialog callback that ignores the dialog and opens the fragment's quantity keyboard.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.kernel.ui.IStockDialog

internal class ShowQuantityKeyboardCallback(private val fragment: QuickPlaceOrderFragment) : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(it: IStockDialog<Boolean>) {
        fragment.showKeyboardForQuantity()
    }
}
