/*
 * Return-button callback for the price alert that hides the fragment's progress bar and does
 * nothing else.
 */
package base.stock.trade.ui.placeorder.ordertype

import com.quaroza.kernel.ui.IStockDialog

internal class OrderPriceInvalidReturn(private val fragment: BasicOrderTypeLiteFragment) :
    (IStockDialog<Boolean>) -> Unit {

    override fun invoke(it: IStockDialog<Boolean>) {
        fragment.hideProgressBar()
    }
}
