package com.quaroza.quote.data

/**
 * A watchlist group, by id.
 */
data class PortfolioGroupParam(val groupId: String)
