/*
 * Labels each point with its settlement date through HKShortAnalysisData.formatTime. It passes
 * true only for index 0, the first point.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object HSIShortPercentAxisXLabel : ((HKShortAnalysisData.AllInterestHSIShortPercent, Int) -> String) {

    override fun invoke(item: HKShortAnalysisData.AllInterestHSIShortPercent, idx: Int): String =
        HKShortAnalysisData.formatTime(item.settlementDate, idx == 0)
}
