package base.stock.tiger.trade.data.omnibus

/**
 * A server-written sentence describing a coupon combination; [type] names the situation
 * ("NoCouponSelected", "VoucherOnly", "FreecardOnly", "OfferCombinationSelected", ...).
 */
data class OrderCouponCombinationDescItem(
    val type: String?,
    val desc: String?
)
