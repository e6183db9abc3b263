/*
 * Sets up the cost chart's left line axis with two-decimal labels. Two series share this axis and
 * its label scale, each with its own name and color resource.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.ResourceUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.R

object ShortCostLineLeft : ((LineOrBarChart.AxisY<HKShortAnalysisData.ShortInterestItem>) -> Unit) {
    override fun invoke(axis: LineOrBarChart.AxisY<HKShortAnalysisData.ShortInterestItem>) {
        axis.label = ShortCostLineLeftLabel
        axis.addChartData(
            ResourceUtil.getString(R.string.common_the_average_daily_cost_of),
            ResourceUtil.getColor(R.color.agency_detail_ratio),
            ShortCostShortAvgValue
        )
        // This series is added second, after the short-average series, and uses the same left-axis
        // labels.
        axis.addChartData(
            ResourceUtil.getString(R.string.common_daily_average),
            ResourceUtil.getColor(R.color.agency_detail_close),
            ShortCostAvgValue
        )
    }
}
