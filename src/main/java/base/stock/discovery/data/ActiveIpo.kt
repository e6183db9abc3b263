package base.stock.discovery.data

/**
 * An IPO of the radar that is open for subscription or trades in the grey market.
 */
data class ActiveIpo(
    val symbol: String?,
    val name: String?,
    val market: String?
)
