/*
 * Supplies each item's close, converted to Float, for the right line axis.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object ShortRatioLineRightValue : ((HKShortAnalysisData.ShortInterestItem) -> Float) {
    override fun invoke(item: HKShortAnalysisData.ShortInterestItem): Float = item.close.toFloat()
}
