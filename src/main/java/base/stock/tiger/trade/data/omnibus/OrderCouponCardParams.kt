package base.stock.tiger.trade.data.omnibus

/**
 * Query of the coupons applied to a placed order.
 */
data class OrderCouponCardParams(
    val account_type: String,
    val order_id: String
)
