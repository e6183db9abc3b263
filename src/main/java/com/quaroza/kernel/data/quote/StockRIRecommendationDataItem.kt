/*
 * Holds one market's display field and its optional recommendation list.
 */
package com.quaroza.kernel.data.quote

data class StockRIRecommendationDataItem(
        var market: String,
        var displayField: String,
        var recommendations : List<StockRIRecommendation>?
)
