/*
 * Plots each entry's percentOfFloat unchanged. The left-axis label appends a percent sign without
 * rescaling the value.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object HSIShortPercentLineLeftValue : ((HKShortAnalysisData.AllInterestHSIShortPercent) -> Double) {
    override fun invoke(it: HKShortAnalysisData.AllInterestHSIShortPercent): Double = it.percentOfFloat
}
