/*
 * Supplies each range item's count, widened to Double, as the plotted value of the distribution
 * series.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object HSIShortDistributionBarLeftValue : ((HKShortAnalysisData.AllInterestDataRange) -> Double) {

    override fun invoke(item: HKShortAnalysisData.AllInterestDataRange): Double = item.count.toDouble()
}
