package base.stock.trade.ui.couponlist

import base.stock.tiger.trade.data.omnibus.OrderCoupon

/**
 * A change of one coupon's selection: [state] is true when it became selected.
 */
data class CouponState(val orderCoupon: OrderCoupon, val state: Boolean)
