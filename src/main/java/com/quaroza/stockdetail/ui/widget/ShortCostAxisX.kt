/*
 * Sets up the cost chart's x axis with date labels from ShortCostAxisXLabel and a label count of
 * 4.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object ShortCostAxisX : ((LineOrBarChart.AxisX<HKShortAnalysisData.ShortInterestItem>) -> Unit) {
    override fun invoke(axis: LineOrBarChart.AxisX<HKShortAnalysisData.ShortInterestItem>) {
        axis.label = ShortCostAxisXLabel
        axis.count = 4
    }
}
