package base.stock.trade.ui.placeorder.ordertype

/**
 * The values an order form starts with (from the screen that opened it); NaN or 0 leaves a field
 * at its own default.
 */
data class PlaceOrderInitData(
    val initialPrice: Double = Double.NaN,
    val initialStopPrice: Double = Double.NaN,
    val initQuantity: Double = Double.NaN,
    val initAmount: Double = Double.NaN,
    /** Start in amount (money) mode rather than quantity mode. */
    val initRequestMonetary: Boolean = false
)
