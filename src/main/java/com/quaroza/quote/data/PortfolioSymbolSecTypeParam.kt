package com.quaroza.quote.data

/**
 * A symbol with its security type (STK, OPT, FUT, ...).
 */
data class PortfolioSymbolSecTypeParam(val symbol: String, val secType: String)
