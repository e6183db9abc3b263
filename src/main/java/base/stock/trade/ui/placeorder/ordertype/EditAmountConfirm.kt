/*
 * Dialog callback that opens the quantity keyboard on the fragment and then records the
 * edit_order_amount action.
 */
package base.stock.trade.ui.placeorder.ordertype

import com.quaroza.kernel.ui.IStockDialog

internal class EditAmountConfirm(private val fragment: BasicOrderTypeLiteFragment) :
    (IStockDialog<Boolean>) -> Unit {

    override fun invoke(it: IStockDialog<Boolean>) {
        fragment.showKeyboardForQuantity()
        fragment.onActionClick("edit_order_amount")
    }
}
