/*
 * Wraps an optional list of per-market recommendation items.
 */
package com.quaroza.kernel.data.quote

data class StockRIRecommendationList(
    var items: List<StockRIRecommendationDataItem>?
)
