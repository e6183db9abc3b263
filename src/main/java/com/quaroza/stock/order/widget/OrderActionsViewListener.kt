package com.quaroza.stock.order.widget

import com.quaroza.kernel.data.trade.Order

/** The cancel action of an order row was used. */
fun interface OrderActionsViewListener {
    fun onCancelActionClicked(order: Order)
}
