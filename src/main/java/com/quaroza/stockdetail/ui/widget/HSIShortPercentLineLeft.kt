/*
 * Sets up the left line axis. HSIShortPercentLineLeftLabel shows its tick values as percentages,
 * and it adds one series of each item's percentOfFloat with a localized name and color.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.ResourceUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.R

object HSIShortPercentLineLeft :
    ((LineOrBarChart.AxisY<HKShortAnalysisData.AllInterestHSIShortPercent>) -> Unit) {
    override fun invoke(axis: LineOrBarChart.AxisY<HKShortAnalysisData.AllInterestHSIShortPercent>) {
        axis.label = HSIShortPercentLineLeftLabel
        axis.addChartData(
            ResourceUtil.getString(R.string.common_short_turnover_ratio),
            ResourceUtil.getColor(R.color.agency_detail_buy),
            HSIShortPercentLineLeftValue
        )
    }
}
