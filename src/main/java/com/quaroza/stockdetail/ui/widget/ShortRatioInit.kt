/*
 * Sets up the short-ratio chart with left and right line axes, a left bar axis and an x axis. Only
 * the bar axis config is created per chart instance.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

class ShortRatioInit(private val chart: LineAndBarChart<HKShortAnalysisData.ShortInterestItem>) :
    ((LineAndBarChart<HKShortAnalysisData.ShortInterestItem>.InitParam) -> Unit) {

    override fun invoke(initChart: LineAndBarChart<HKShortAnalysisData.ShortInterestItem>.InitParam) {
        initChart.lineLeft(ShortRatioLineLeft)
        initChart.lineRight(ShortRatioLineRight)
        initChart.barLeft(ShortRatioBarLeft(chart))
        initChart.axisX(ShortRatioAxisX)
    }
}
