/*
 * Sets up the short-ratio chart's x axis so that its labels come from ShortRatioAxisXLabel. The
 * label count is not set.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object ShortRatioAxisX : ((LineAndBarChart.AxisX<HKShortAnalysisData.ShortInterestItem>) -> Unit) {

    override fun invoke(axis: LineAndBarChart.AxisX<HKShortAnalysisData.ShortInterestItem>) {
        axis.label = ShortRatioAxisXLabel
    }
}
