package com.quaroza.quote.data

/**
 * Watchlist groups of a request body, sent as {"items": [...]}.
 */
data class PortfolioGroupList(val items: List<PortfolioGroupParam>)
