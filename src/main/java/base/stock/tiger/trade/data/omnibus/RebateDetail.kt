package base.stock.tiger.trade.data.omnibus

/**
 * Rebate applied to one fee item of an order.
 */
data class RebateDetail(
    val type: String? = null,
    val amount: Double = 0.0,
    val isRebated: Boolean = false,
    val statusDesc: String? = null
)
