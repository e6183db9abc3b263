package com.quaroza.quote.data

/**
 * The symbols (keys) in one watchlist group.
 */
data class GroupStocks(
    val group: String = "",
    val symbols: List<String>? = null
) {
    fun containKey(key: String): Boolean = symbols?.contains(key) == true
}
