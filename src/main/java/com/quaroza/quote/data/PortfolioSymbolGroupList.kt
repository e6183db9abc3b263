package com.quaroza.quote.data

/**
 * Symbol and group pairs of a request body, sent as {"items": [...]}.
 */
data class PortfolioSymbolGroupList(val items: List<PortfolioSymbolGroup>)
