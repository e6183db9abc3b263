/*
 * Sets up the left line axis of the position chart. Its values are each item's avgPrice, its
 * labels use two-decimal formatting, and its legend shows a localized text.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.ResourceUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.R

object PositionReportLineLeft : ((LineAndBarChart.AxisY<HKShortAnalysisData.ReportablePositionItem>) -> Unit) {

    override fun invoke(axis: LineAndBarChart.AxisY<HKShortAnalysisData.ReportablePositionItem>) {
        axis.value = PositionReportLineLeftValue
        axis.label = PositionReportLineLeftLabel
        axis.legendText = ResourceUtil.getString(R.string.common_avg_short_cost)

    }
}
