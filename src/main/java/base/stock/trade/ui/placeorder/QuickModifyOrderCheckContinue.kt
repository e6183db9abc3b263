/*
 * A callback for a dialog button whose body is empty, so pressing the button runs no extra code.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.kernel.ui.IStockDialog

internal object QuickModifyOrderCheckContinue : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(p1: IStockDialog<Boolean>) {
    }
}
