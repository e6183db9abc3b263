package com.quaroza.quote.model

/**
 * One symbol of a quote request body, sent as {"symbol": "..."}.
 */
data class QuoteSymbol(val symbol: String?)
