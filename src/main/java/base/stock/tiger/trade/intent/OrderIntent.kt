/*
 * Sealed set of order actions: show a held order, fetch one by its id, or place, modify or cancel
 * a given order.
 */
package base.stock.tiger.trade.intent

import com.quaroza.kernel.data.trade.Order

sealed class OrderIntent {
    data class LocalOrderDetail(val order: Order?) : OrderIntent()
    data class RemoteOrderDetail(val orderId: Long) : OrderIntent()
    data class PlaceOrder(val order: Order) : OrderIntent()
    data class ModifyOrder(val order: Order) : OrderIntent()
    data class CancelOrder(val order: Order) : OrderIntent()
}
