/*
 * Positive-button callback with an empty body, so it runs no code.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.kernel.ui.IStockDialog

object OrderHintContinueListener : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(dialog: IStockDialog<Boolean>) {

    }
}
