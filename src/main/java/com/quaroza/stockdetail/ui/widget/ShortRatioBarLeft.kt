/*
 * Sets up the short-ratio chart's left bar axis with the shortInterest value, a per-chart label
 * and a localized legend text. It keeps the chart only to build that label.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.ResourceUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.R

class ShortRatioBarLeft(private val chart: LineAndBarChart<HKShortAnalysisData.ShortInterestItem>) :
    ((LineAndBarChart.AxisY<HKShortAnalysisData.ShortInterestItem>) -> Unit) {

    override fun invoke(axis: LineAndBarChart.AxisY<HKShortAnalysisData.ShortInterestItem>) {
        axis.value = ShortRatioBarLeftValue
        axis.label = ShortRatioBarLeftLabel(chart)
        axis.legendText = ResourceUtil.getString(R.string.common_short_interest_1)
    }
}
