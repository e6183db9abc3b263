/*
 * Sets up the short-percent chart with a left line axis, a right line axis and an x axis. Each
 * axis is configured by a separate singleton function.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object HSIShortPercentInit : ((LineOrBarChart<HKShortAnalysisData.AllInterestHSIShortPercent>.InitParam) -> Unit) {

    override fun invoke(initChart: LineOrBarChart<HKShortAnalysisData.AllInterestHSIShortPercent>.InitParam) {
        initChart.lineLeft(HSIShortPercentLineLeft)
        initChart.lineRight(HSIShortPercentLineRight)
        initChart.axisX(HSIShortPercentAxisX)
    }
}
