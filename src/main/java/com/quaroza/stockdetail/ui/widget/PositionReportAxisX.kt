/*
 * Sets up the x axis of the reportable-position LineAndBarChart so that its labels come from
 * PositionReportAxisXLabel.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object PositionReportAxisX : ((LineAndBarChart.AxisX<HKShortAnalysisData.ReportablePositionItem>) -> Unit) {

    override fun invoke(axis: LineAndBarChart.AxisX<HKShortAnalysisData.ReportablePositionItem>) {
        axis.label = PositionReportAxisXLabel
    }
}
