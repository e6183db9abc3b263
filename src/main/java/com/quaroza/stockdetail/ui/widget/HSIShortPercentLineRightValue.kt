/*
 * Supplies each entry's close value, unchanged, as the series plotted on the right line axis.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object HSIShortPercentLineRightValue : ((HKShortAnalysisData.AllInterestHSIShortPercent) -> Double) {
    override fun invoke(it: HKShortAnalysisData.AllInterestHSIShortPercent): Double = it.close
}
