/*
 * Sets up the distribution chart with a left bar axis and an x axis, each configured by its own
 * singleton. No line axis is added.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object HSIShortDistributionInit :
    ((LineOrBarChart<HKShortAnalysisData.AllInterestDataRange>.InitParam) -> Unit) {

    override fun invoke(initChart: LineOrBarChart<HKShortAnalysisData.AllInterestDataRange>.InitParam) {
        initChart.barLeft(HSIShortDistributionBarLeft)
        initChart.axisX(HSIShortDistributionAxisX)
    }
}
