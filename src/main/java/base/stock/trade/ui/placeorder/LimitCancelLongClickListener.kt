/*
 * When a long-press adjustment ends, in either direction, the max buy and short-sell counts are
 * recomputed first and popupPriceWarning is then called for adjustLimitPrice.
 */
package base.stock.trade.ui.placeorder

import com.quaroza.stock.ui.widget.AdjustNumEditText

class LimitCancelLongClickListener(private val activity: BasePlaceOrderActivity) :
        AdjustNumEditText.OnLongClickCancelledListener {

    override fun onIncreaseCancelled() {
        activity.updateMaxBuyAndShortSellingCounts()
        activity.popupPriceWarning(activity.adjustLimitPrice, true)
    }

    override fun onReduceCancelled() {
        activity.updateMaxBuyAndShortSellingCounts()
        activity.popupPriceWarning(activity.adjustLimitPrice, true)
    }
}
