package base.stock.trade.ui.placeorder

import com.quaroza.kernel.ui.IStockDialog

/**
 * Turns outside-RTH trading off for the fragment; the dialog argument is ignored.
 */
internal class SetOutsideRthFalseCallback(private val fragment: QuickPlaceOrderFragment): (IStockDialog<Boolean>) -> Unit {
    override fun invoke(it: IStockDialog<Boolean>) {
        fragment.setOutsideRth(false)
    }
}
