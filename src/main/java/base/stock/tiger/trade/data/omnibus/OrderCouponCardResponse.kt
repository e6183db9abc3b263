/*
 * Pairs the offered coupons with descriptions of how they combine.
 */
package base.stock.tiger.trade.data.omnibus

data class OrderCouponCardResponse(
        val coupons: List<OrderCoupon>?,
        var order_coupon_combination_desc: List<OrderCouponCombinationDescItem>?
)
