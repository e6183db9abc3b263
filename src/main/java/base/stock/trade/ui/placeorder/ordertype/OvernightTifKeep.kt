/*
 * Dialog callback whose invoke is empty, so pressing it changes nothing.
 */
package base.stock.trade.ui.placeorder.ordertype

import com.quaroza.kernel.ui.IStockDialog

internal object OvernightTifKeep : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(it: IStockDialog<Boolean>) {
    }
}
