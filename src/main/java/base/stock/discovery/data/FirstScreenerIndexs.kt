package base.stock.discovery.data

/**
 * A first-level group of screener indicators and its indicators.
 */
data class FirstScreenerIndexs(
    val name: String?,
    val key: String?,
    val list: List<Any?>?
)
