/*
 * Holds an optional symbol, name, market and security type for one contract.
 */
package com.quaroza.kernel.data.quote

data class StockRIRecommendationContractInfo(var symbol: String?, var name: String?, var market: String?, var secType: String?)
