package com.quaroza.quote.data

/**
 * 股票对应标签data
 */
data class SymbolLabelItem(
    val labels: List<String>?,
    val symbol: String
)
