/*
 * Sets up the left bar axis of the position chart: its value function, its label and a localized
 * legend text. It holds the chart because its label reads the chart's resources.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.ResourceUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.R

class PositionReportBarLeft(private val chart: LineAndBarChart<HKShortAnalysisData.ReportablePositionItem>) :
    ((LineAndBarChart.AxisY<HKShortAnalysisData.ReportablePositionItem>) -> Unit) {

    override fun invoke(axis: LineAndBarChart.AxisY<HKShortAnalysisData.ReportablePositionItem>) {
        axis.value = PositionReportBarLeftValue
        axis.label = PositionReportBarLeftLabel(chart)
        axis.legendText = ResourceUtil.getString(R.string.common_declared_short_vol)
    }
}
