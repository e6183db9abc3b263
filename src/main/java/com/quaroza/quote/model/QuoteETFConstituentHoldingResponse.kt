/*
 * Plain response model in which a result code and server time wrap one page (page of totalPage) of
 * holdings, each with symbol, name, optional market and weight.
 */
package com.quaroza.quote.model

data class QuoteETFConstituentHoldingResponse(
    val ret: Int,
    val serverTime: Long,
    val item: ETFConstituentHoldingItem
) {
    data class ETFConstituentHoldingItem(
        val page: Int,
        val totalPage: Int,
        val date: String,
        val items: List<ETFHoldingItem>
    )

    /**
     * Market is nullable, so readers must handle holdings without one.
     */
    data class ETFHoldingItem(val symbol: String, val name: String, val market: String?, val weight: Double)
}
