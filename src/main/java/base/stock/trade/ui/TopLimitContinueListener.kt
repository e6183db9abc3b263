/*
 * On continue, sets exceedOrderLimit on the order given at construction to allow it past its order
 * limit.
 */
package base.stock.trade.ui

import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.ui.IStockDialog

internal class TopLimitContinueListener(private val order: Order) : (IStockDialog<Boolean>) -> Unit {

    override fun invoke(dialog: IStockDialog<Boolean>) {
        order.exceedOrderLimit = true
    }
}
