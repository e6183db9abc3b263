/*
 * Runs the local pre-trade checks for an order with the activity's risk flags, and opens the order
 * preview only when the checks return true.
 */
package base.stock.trade.ui.placeorder

import base.stock.trade.ui.DeferredTradeDialogs
import base.stock.trade.ui.LocalPretradeExtra
import com.quaroza.kernel.data.trade.Order

internal suspend fun GlobalPlaceOrderActivity.orderPretradeAndPreview(order: Order) {
    val extra = LocalPretradeExtra(isRisk = isRisk, isShownRisk = isShownRisk)
    if (DeferredTradeDialogs.orderLocalPretrade(this, order, holding, extra)) showOrderPreviewDialog(order)
}
