/*
 * No-op dialog callback, passed where a button needs a handler.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.kernel.ui.IStockDialog

internal object EmptyDialogCallback: (IStockDialog<Boolean>) -> Unit {
    override fun invoke(it: IStockDialog<Boolean>) {}
}
