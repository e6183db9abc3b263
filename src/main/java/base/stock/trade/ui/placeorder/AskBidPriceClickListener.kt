/*
 * Copies a price tapped in the ask/bid view into the activity's limit price.
 */
package base.stock.trade.ui.placeorder

import base.stock.trade.ui.widget.POAskBidView

import com.quaroza.kernel.data.trade.OrderType

class AskBidPriceClickListener(private val activity: BasePlaceOrderActivity) : POAskBidView.OnPriceClickListener {

    override fun onClick(price: Double) {
        // MKT and MARKET_ORDER ignore the tap, and every other order type takes it.
        if (activity.orderType != OrderType.MKT && activity.orderType != OrderType.MARKET_ORDER) {
            activity.stopRefreshAskBidInput()
            activity.limitPrice = price
        }
    }
}
