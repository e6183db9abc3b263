package com.quaroza.quote.data

/**
 * A symbol in a watchlist group; sid tags where an added symbol was added from (optional).
 */
data class PortfolioSymbolGroup @JvmOverloads constructor(
    val symbol: String,
    val groupId: String,
    val sid: String? = null
)
