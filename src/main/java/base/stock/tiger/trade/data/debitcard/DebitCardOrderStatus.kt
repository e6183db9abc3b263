package base.stock.tiger.trade.data.debitcard

/**
 * State of the latest card order (e.g. a physical card on its way), described for display.
 */
data class DebitCardOrderStatus(
    var status: String? = null,
    var description: String? = null
)
