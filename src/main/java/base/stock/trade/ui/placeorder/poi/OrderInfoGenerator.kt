package base.stock.trade.ui.placeorder.poi

import com.quaroza.kernel.data.trade.Order

/**
 * Builds the order a place-order form describes, for placing it and for showing its summary.
 */
interface OrderInfoGenerator {
    /** True when the form's input is not valid; [showWarning] tells the user why (condition prices are checked unless told not to). */
    fun validateOrderFailed(showWarning: Boolean, includingConditionOrder: Boolean = true): Boolean

    /** The order described by the form, or null when it cannot be built. */
    fun createOrderForm(showWarning: Boolean = false): Order?

    /** A one-line description of [order] for the confirmation. */
    fun generateOrderHint(order: Order): String?
}
