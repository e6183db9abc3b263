/*
 * Sets up the left y axis of the distribution chart. Its tick labels come from
 * HSIShortDistributionBarLeftLabel, and it adds one data series, read from each item's count, with
 * a localized name and a color resource.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.ResourceUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.R

object HSIShortDistributionBarLeft : ((LineOrBarChart.AxisY<HKShortAnalysisData.AllInterestDataRange>) -> Unit) {
    override fun invoke(axis: LineOrBarChart.AxisY<HKShortAnalysisData.AllInterestDataRange>) {
        axis.label = HSIShortDistributionBarLeftLabel
        axis.addChartData(
            ResourceUtil.getString(R.string.common_proportion_distribution),
            ResourceUtil.getColor(R.color.agency_detail_buy),
            HSIShortDistributionBarLeftValue
        )
    }
}
