package com.quaroza.quote.data

/**
 * A watchlist request body: the items of a change, sent as {"items": [...]}.
 */
data class PortfolioItemParam<T>(val items: List<T>)
