/*
 * Recomputes the activity's total value whenever a long-press adjustment on an editor ends, in
 * either direction.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.widget.AdjustNumEditText

class TotalValueCancelLongClickListener(private val activity: BasePlaceOrderActivity) :
        AdjustNumEditText.OnLongClickCancelledListener {

    override fun onIncreaseCancelled() {
        activity.updateTotalValue()
    }

    override fun onReduceCancelled() {
        activity.updateTotalValue()
    }
}
