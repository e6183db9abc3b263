package com.quaroza.quote.data

/**
 * The symbols of one watchlist group in their new order (a request body); position is where the
 * group's list starts.
 */
data class PortfolioSymbolList(
    val symbols: List<String>,
    val groupId: String?,
    val name: String?,
    val position: Int
)
