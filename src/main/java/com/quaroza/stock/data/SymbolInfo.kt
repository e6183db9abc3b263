package com.quaroza.stock.data

/** A stock a popup (PopupsInfo) is about: its symbol, name and market. */
data class SymbolInfo(
    val symbol: String? = null,
    val name: String? = null,
    val market: String? = null
)
