package base.stock.tiger.trade.data

/**
 * Coupon payment date with an optional dividend amount and result text.
 */
data class CouponInfo(val couponPaymentDate: Long, val dividendAmountCount: Double?, val dividendResult: String?) {
}
