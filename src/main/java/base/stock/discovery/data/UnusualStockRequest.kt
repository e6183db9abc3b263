package base.stock.discovery.data

/**
 * The filter of the unusual-stock list: price and market-cap ranges as "low~high" (a side left
 * empty is open), or "" for no filter.
 */
data class UnusualStockRequest(val price: String, val marketCap: String)
