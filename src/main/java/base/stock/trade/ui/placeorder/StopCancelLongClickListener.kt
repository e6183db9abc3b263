/*
 * When a long-press adjustment ends, the trail warning and total value are refreshed, and then
 * popupPriceWarning is called for adjustStopPrice.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.widget.AdjustNumEditText

class StopCancelLongClickListener(private val activity: BasePlaceOrderActivity) :
        AdjustNumEditText.OnLongClickCancelledListener {

    override fun onIncreaseCancelled() {
        // Orders that are not trail orders skip all three updates.
        if (!activity.orderType.isTrail()) return

        activity.updateTrailWarning()
        activity.updateTotalValue()
        activity.popupPriceWarning(activity.adjustStopPrice, true)
    }

    override fun onReduceCancelled() {
        if (!activity.orderType.isTrail()) return

        activity.updateTrailWarning()
        activity.updateTotalValue()
        activity.popupPriceWarning(activity.adjustStopPrice, true)
    }
}
