/*
 * Holds the quotation window for each market, HK and US, both optional.
 */
package com.quaroza.kernel.data.trade

data class AvailableQuotationTime(
    val HK: QuotationTime? = null,

    val US: QuotationTime? = null
)
