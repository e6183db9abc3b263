/*
 * Response carrying a stock's industry and concept data, symbol and server time.
 */
package com.quaroza.kernel.data.quote

data class IndustryAndConceptResponse(
        val data: StockBelongedIndustryAndConceptData?,
        val symbol: String?,
        val ret: Int?,
        val serverTime: Long?
)
