package base.stock.discovery.data

/**
 * The kinds of screener indicators (stock, option ...) by key and name.
 */
data class ScreenerTypeResponse(val types: Map<String, String>?)
