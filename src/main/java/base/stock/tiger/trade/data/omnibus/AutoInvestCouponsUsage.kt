/*
 * Holds one bucket of auto-invest vouchers, with a count set separately rather than taken from the
 * list size.
 */
package base.stock.tiger.trade.data.omnibus

data class AutoInvestCouponsUsage(
        var vouchers: List<OrderCoupon>? = null,
        var count : Int = 0
)
