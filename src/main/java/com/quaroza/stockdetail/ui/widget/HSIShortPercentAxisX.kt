/*
 * Sets up the x axis of the HSI short-percent chart so that its labels come from
 * HSIShortPercentAxisXLabel.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object HSIShortPercentAxisX : ((LineOrBarChart.AxisX<HKShortAnalysisData.AllInterestHSIShortPercent>) -> Unit) {

    override fun invoke(axis: LineOrBarChart.AxisX<HKShortAnalysisData.AllInterestHSIShortPercent>) {
        axis.label = HSIShortPercentAxisXLabel
    }
}
