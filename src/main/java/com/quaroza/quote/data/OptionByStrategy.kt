/*
 * Holds a strategy type and its optional list of tags.
 */
package com.quaroza.quote.data

data class OptionByStrategy(
    val type: String?,
    val tags: List<OptionByStrategyTag>?
)
