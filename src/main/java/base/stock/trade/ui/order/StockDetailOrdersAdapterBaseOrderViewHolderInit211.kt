/*
 * Before passing an order to the holder for placement, this asks the coupon service for cards
 * matching the order's id. If any are returned, it attaches rebate requests built from them to the
 * order.
 */
package base.stock.trade.ui.order

import base.stock.tiger.trade.data.omnibus.OrderCouponCardParams
import base.stock.tiger.trade.data.omnibus.makeRebateReqs
import base.stock.tiger.trade.service.CouponService

import com.quaroza.kernel.data.trade.Order

suspend fun placeModifyOrder(order: Order, holder: StockDetailOrdersAdapter.BaseOrderViewHolder) {
    try {
        val result = CouponService.getOrderCouponCard(
            OrderCouponCardParams(
                "OMNIBUS",
                order.orderId.toString()
            )
        ).await()
        if (result.isSuccess) {
            // A null data or null coupons list counts as empty, so data!! below is only reached
            // when coupons exist.
            if (!result.data?.coupons.isNullOrEmpty()) {
                order.setRebateWillsByResponse(makeRebateReqs(result.data!!.coupons))
            }
        }
    } catch (e: Exception) {
        // Coupon lookup is optional; the order is placed regardless
    } finally {
        // This runs in finally, so a failed or empty coupon lookup still places the order without
        // rebates.
        holder.placeModifyOrder(order)
    }
}
