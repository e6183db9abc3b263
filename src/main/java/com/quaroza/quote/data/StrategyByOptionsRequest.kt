/*
 * Carries an optional stockTrade value plus the list of legs.
 */
package com.quaroza.quote.data

data class StrategyByOptionsRequest(
    val stockTrade: String? = null,
    val items: List<StrategyByOptionsItem>
)
