/*
 * Plots percentOfFloat as Float. The label adds a percent sign but does not rescale the number.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object ShortRatioLineLeftValue : ((HKShortAnalysisData.ShortInterestItem) -> Float) {
    override fun invoke(item: HKShortAnalysisData.ShortInterestItem): Float = item.percentOfFloat.toFloat()
}
