package base.stock.tiger.trade.data

/**
 * A dividend of a holding (corporate action [actionId]): paid once [paid] is true.
 */
data class DividendV2(
    val actionId: String? = null,
    val amount: Double = 0.0,
    val currency: String? = null,
    val paid: Boolean = false,
    /** Epoch milliseconds. */
    val updatedAt: Long = 0
)
