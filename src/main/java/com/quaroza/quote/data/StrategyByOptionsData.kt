/*
 * Holds a named strategy with its type, keys and option tags.
 */
package com.quaroza.quote.data

data class StrategyByOptionsData(
    val name: String?,
    val type: String?,
    val key : String?,
    val tags: List<OptionByStrategyTag>?,
    val strategyKey: String?
)
