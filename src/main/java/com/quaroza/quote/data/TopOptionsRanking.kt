package com.quaroza.quote.data

/**
 * One option ranking the server offers (a tab: "Most active", "Top gainers", ...): its id, sent
 * back to ask for that ranking, and its display name.
 */
data class TopOptionsRanking(
    val id: Int = 0,
    val name: String? = null,
)
