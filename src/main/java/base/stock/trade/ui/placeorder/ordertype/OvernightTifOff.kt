/*
 * Dialog-button callback that passes false to the fragment's setTimeInForce when it is pressed.
 */
package base.stock.trade.ui.placeorder.ordertype

import com.quaroza.kernel.ui.IStockDialog

internal class OvernightTifOff(private val fragment: BasicOrderTypeLiteFragment):
    (IStockDialog<Boolean>) -> Unit {

    override fun invoke(it: IStockDialog<Boolean>) {
        fragment.setTimeInForce(false)
    }
}
