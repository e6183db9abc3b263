/*
 * Holds the chosen voucher and free card for an order and converts them into a rebate request map.
 */
package base.stock.tiger.trade.data.omnibus

import com.quaroza.kernel.data.RebateType

data class MaxDiscountCardResponse(
    var stock_voucher: OrderCoupon?,
    var free_card: OrderCoupon?,
    var order_coupon_combination_desc: List<OrderCouponCombinationDescItem>?
) {
    /**
     * Returns null when both cards are absent; otherwise keys are RebateType names, so a free_card
     * with id 7 alone gives {COMMISSION_FREE=7}, and a null id becomes 0.
     */
    fun makeRebateReqs(): Map<String, Long>? {
        if (free_card == null && stock_voucher == null) {
            return null
        }
        val map: HashMap<String, Long> = HashMap()
        if (free_card != null) {
            map[RebateType.COMMISSION_FREE.name] = free_card?.id ?: 0L
        }
        if (stock_voucher != null) {
            map[RebateType.ORDER_REBATE.name] = stock_voucher?.id ?: 0L
        }
        return map
    }

    fun reset() {
        stock_voucher = null
        free_card = null
        order_coupon_combination_desc = null
    }
}
