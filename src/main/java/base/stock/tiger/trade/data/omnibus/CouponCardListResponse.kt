/*
 * Holds one page of coupons, their total and page counts, and a mutable requestId that defaults to
 * 0.
 */
package base.stock.tiger.trade.data.omnibus

data class CouponCardListResponse(
    val coupon_list: List<OrderCoupon>?,
    val total_count: Int,
    val total_page: Int,
    var requestId: Long = 0L
)
