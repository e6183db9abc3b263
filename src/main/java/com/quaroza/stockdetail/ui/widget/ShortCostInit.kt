/*
 * Sets up the cost chart with one left line axis and an x axis. No bar axis or right axis is
 * configured.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object ShortCostInit : ((LineOrBarChart<HKShortAnalysisData.ShortInterestItem>.InitParam) -> Unit) {

    override fun invoke(initChart: LineOrBarChart<HKShortAnalysisData.ShortInterestItem>.InitParam) {
        initChart.lineLeft(ShortCostLineLeft)
        initChart.axisX(ShortCostAxisX)
    }
}
