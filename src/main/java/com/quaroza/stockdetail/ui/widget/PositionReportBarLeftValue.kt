/*
 * Supplies each position's volume converted to Float, the value type these LineAndBarChart axes
 * take.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object PositionReportBarLeftValue : ((HKShortAnalysisData.ReportablePositionItem) -> Float) {

    override fun invoke(it: HKShortAnalysisData.ReportablePositionItem): Float = it.volume.toFloat()
}
