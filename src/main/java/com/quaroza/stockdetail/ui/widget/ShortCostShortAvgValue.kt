/*
 * Returns each item's shortAvgPrice unchanged; it is registered as the first series on the cost
 * chart.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object ShortCostShortAvgValue : ((HKShortAnalysisData.ShortInterestItem) -> Double) {
    override fun invoke(item: HKShortAnalysisData.ShortInterestItem): Double = item.shortAvgPrice
}
