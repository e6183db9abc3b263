/*
 * Pairs optional ranking data with bulk-order data, which cannot be null.
 */
package com.quaroza.quote.data

data class OptionBulkOrderAndRankingData(
    val ranking: OptionRankingData?,
    val unusual: BulkOrderData
)
