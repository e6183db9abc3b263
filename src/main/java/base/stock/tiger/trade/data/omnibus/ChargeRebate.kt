package base.stock.tiger.trade.data.omnibus

/**
 * Rebates of one fee category of an order, matched to the order's charges by [category].
 */
data class ChargeRebate(
    val category: String? = null,
    val details: List<RebateDetail>? = null
)
