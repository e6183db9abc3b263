package base.stock.tiger.trade

/**
 * Trade constants.
 */
object TradeCons {

    /** Starting (and least) amount of an order placed by amount rather than quantity: one dollar. */
    private const val MONETARY_ORDER_INIT_AMOUNT = 1.0

    @JvmStatic
    fun getMonetaryOrderInitAmount(): Double = MONETARY_ORDER_INIT_AMOUNT
}
