/*
 * Supplies each item's shortInterest, converted to Float, as the left bar value.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object ShortRatioBarLeftValue : ((HKShortAnalysisData.ShortInterestItem) -> Float) {
    override fun invoke(item: HKShortAnalysisData.ShortInterestItem): Float = item.shortInterest.toFloat()
}
