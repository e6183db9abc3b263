/*
 * Supplies each position's avgPrice narrowed to Float, which keeps about seven significant digits.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object PositionReportLineLeftValue : ((HKShortAnalysisData.ReportablePositionItem) -> Float) {

    override fun invoke(it: HKShortAnalysisData.ReportablePositionItem): Float = it.avgPrice.toFloat()
}
