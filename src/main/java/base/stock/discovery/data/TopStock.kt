package base.stock.discovery.data

/**
 * The leading stock of a hot theme.
 */
data class TopStock(
    val symbol: String?,
    val name: String?,
    val changeRate: Double?
)
