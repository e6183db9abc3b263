/*
 * Sets up the position chart with a left line axis, a left bar axis and an x axis. Only the bar
 * axis config is built per chart, because its label needs that chart.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

class PositionReportInit(private val chart: LineAndBarChart<HKShortAnalysisData.ReportablePositionItem>) :
    ((LineAndBarChart<HKShortAnalysisData.ReportablePositionItem>.InitParam) -> Unit) {

    override fun invoke(initChart: LineAndBarChart<HKShortAnalysisData.ReportablePositionItem>.InitParam) {
        initChart.lineLeft(PositionReportLineLeft)
        initChart.barLeft(PositionReportBarLeft(chart))
        initChart.axisX(PositionReportAxisX)
    }
}
