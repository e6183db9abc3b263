/*
 * Reacts to an order-type pick: sets the fragment's order-type label, then refreshes the views for
 * that type and the max buy and short-sell counts.
 */
package base.stock.trade.ui.placeorder

import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.OrderTypePopupWindow

import com.quaroza.kernel.data.trade.OrderType

class QuickModifyOrderFragmentWindowOrderTypeListener(val fragment: QuickModifyOrderFragment): OrderTypePopupWindow.OnOrderTypeItemClickListener {

    override fun onItemClick(value: String, position: Int) {
        if (OrderType.MKT.text() ==value) {
            // The raw text is replaced by a resource string only when the choice is market and the
            // order is monetary.
            if (fragment.order.isMonetaryOrder()) {
                fragment.textOrderType.setText(R.string.common_mkt_order_amt)
            } else {
                fragment.textOrderType.text = value
            }
        } else{
            fragment.textOrderType.text = value
        }
        fragment.updateViewByOrderType()

        fragment.updateMaxBuyAndShortSellingCounts()
    }
}
