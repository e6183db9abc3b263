/*
 * Fetches the coupon cards for a modified order and attaches rebate requests built from them
 * before the pretrade preview is posted.
 */
package base.stock.trade.ui.placeorder

import base.stock.tiger.trade.data.omnibus.OrderCouponCardParams
import base.stock.tiger.trade.data.omnibus.makeRebateReqs
import base.stock.tiger.trade.service.CouponService

import com.quaroza.kernel.data.trade.Order

internal suspend fun QuickModifyOrderFragment.modifyRebate(modifyOrder: Order) {
    try {
        // The lookup is keyed by "OMNIBUS" and the order id as a string. Await suspends until the
        // service replies.
        val rebateResult = CouponService.getOrderCouponCard(OrderCouponCardParams("OMNIBUS", modifyOrder.orderId.toString())).await()
        // Rebates are set only when the call succeeds with at least one coupon. Otherwise the
        // order keeps its existing rebates.
        if (rebateResult.isSuccess && !rebateResult.data?.coupons.isNullOrEmpty()) {
            modifyOrder.setRebateWillsByResponse(makeRebateReqs(rebateResult.data!!.coupons))
        }
    } catch (ex: Exception) {
        // coupon lookup is optional; the preview is posted regardless
    } finally {
        pretradeViewModel.postOrderPretradePreview(modifyOrder)
    }
}
