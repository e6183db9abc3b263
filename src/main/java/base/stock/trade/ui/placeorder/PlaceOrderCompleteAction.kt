/*
 * Closes out an order flow. It shows the intent's message unless a warning was already shown, then
 * either closes the activity or reloads its order data, and calls onFirstLiveTradeComplete in both
 * cases.
 */
package base.stock.trade.ui.placeorder

import android.content.Intent

import base.stock.tiger.trade.TradePrefs
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts

import com.quaroza.stock.navigation.ITradeNavigations

class PlaceOrderCompleteAction(
        private val intent: Intent,
        private val activity: BasePlaceOrderActivity
) : (Boolean) -> Unit {

    override fun invoke(warnShown: Boolean) {
        if (!warnShown) Toasts.showLong(IntentUtil.extractMsg(intent))

        // When auto-exit is off, the max order id is requested before holdings and orders reload.
        if (TradePrefs.getAutoExitAfterTrade()) {
            activity.finish()
        } else {
            activity.requestMaxOrderId()
            activity.loadHoldingAndOrders()
        }

        ITradeNavigations.onFirstLiveTradeComplete(activity)
    }
}
