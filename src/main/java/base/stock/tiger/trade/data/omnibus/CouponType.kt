package base.stock.tiger.trade.data.omnibus

/**
 * Category of a single coupon, as the server writes it in [OrderCoupon.category].
 */
enum class CouponType(val tag: String) {
    FREE_CARD("FREE_CARD"),
    VOUCHER("STOCK_VOUCHER")
}
