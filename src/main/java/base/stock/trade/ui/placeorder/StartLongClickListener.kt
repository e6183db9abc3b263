/*
 * Stops the ask/bid input refresh as soon as a long press starts on an adjustable number editor,
 * in either direction.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.widget.AdjustNumEditText

class StartLongClickListener(private val activity: BasePlaceOrderActivity) :
        AdjustNumEditText.OnLongClickStartedListener {

    override fun onIncreaseStarted() {
        activity.stopRefreshAskBidInput()
    }

    override fun onReduceStarted() {
        activity.stopRefreshAskBidInput()
    }
}
