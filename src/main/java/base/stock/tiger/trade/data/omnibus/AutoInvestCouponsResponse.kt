/*
 * Carries the auto-invest coupon counts, the vouchers and the descriptions of coupon combinations.
 */
package base.stock.tiger.trade.data.omnibus

data class AutoInvestCouponsResponse(
        val canUseCount: Int,
        val bestUseCount: Int,
        val vouchers: List<OrderCoupon>?,
        val orderCouponCombinationDesc: List<OrderCouponCombinationDescItem>?
) {
    /**
     * The first item with a matching type wins; the result is null when the list is null or
     * nothing matches.
     */
    fun getDesc(type: String): String? {
        return orderCouponCombinationDesc?.find { it.type == type }?.desc
    }
}
