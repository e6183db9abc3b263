package com.quaroza.quote.data

/**
 * One symbol of a request body, sent as {"symbol": "..."}.
 */
data class PortfolioSymbolParam(val symbol: String)
