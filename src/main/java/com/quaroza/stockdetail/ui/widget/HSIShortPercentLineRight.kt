/*
 * Sets up the right line axis of the short-percent chart. Its labels come from
 * HSIShortPercentLineRightLabel, and it adds one series of each item's close value with a color
 * resource other than the left line's.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.ResourceUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.R

object HSIShortPercentLineRight :
    ((LineOrBarChart.AxisY<HKShortAnalysisData.AllInterestHSIShortPercent>) -> Unit) {

    override fun invoke(axis: LineOrBarChart.AxisY<HKShortAnalysisData.AllInterestHSIShortPercent>) {
        axis.label = HSIShortPercentLineRightLabel
        axis.addChartData(
            ResourceUtil.getString(R.string.common_hsi_closing_price),
            ResourceUtil.getColor(R.color.agency_detail_ratio),
            HSIShortPercentLineRightValue
        )
    }
}
