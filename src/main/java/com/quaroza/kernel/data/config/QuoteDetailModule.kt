package com.quaroza.kernel.data.config

/**
 * One module of the stock-detail page in the user's synced layout (config "quoteDetailModule"):
 * for an edition ("Pro" / "Lite") and market ("US", "HK", ...), the module's name (a
 * StockDetailModule constant), whether it is enabled for the market, and whether the user shows it.
 */
data class QuoteDetailModule(
    val edition: String? = null,
    val market: String? = null,
    val name: String = "",
    val enable: Boolean = true,
    val visible: Boolean = true,
)
