package com.quaroza.quote.data

/**
 * A watchlist group and its (new) name.
 */
data class PortfolioGroupName(val id: String, val name: String)
