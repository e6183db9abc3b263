package com.quaroza.quote.data

/**
 * Symbols of a request body, sent as {"symbols": [...]}.
 */
data class PortfolioSymbolsParam(val symbols: List<String>)
