package base.stock.tiger.trade.data.omnibus

/**
 * Query of the coupons an auto-invest plan has used, still holds or let expire.
 */
data class InvestCouponsUsageParam(
    var investmentId: Long? = null,
    var secType: String? = null,
    var market: String? = null,
    var symbol: String? = null,
    var currency: String? = null
)
