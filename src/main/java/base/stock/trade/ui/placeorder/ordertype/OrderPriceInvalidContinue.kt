/*
 * Continue-button callback for the price alert. Its invoke takes no action.
 */
package base.stock.trade.ui.placeorder.ordertype

import com.quaroza.kernel.ui.IStockDialog

internal object OrderPriceInvalidContinue : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(it: IStockDialog<Boolean>) {
    }
}
