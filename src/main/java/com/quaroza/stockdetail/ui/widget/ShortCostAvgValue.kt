/*
 * Returns each item's avgPrice unchanged; it is the second series on the cost chart's left line.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object ShortCostAvgValue : ((HKShortAnalysisData.ShortInterestItem) -> Double) {
    override fun invoke(item: HKShortAnalysisData.ShortInterestItem): Double = item.avgPrice
}
