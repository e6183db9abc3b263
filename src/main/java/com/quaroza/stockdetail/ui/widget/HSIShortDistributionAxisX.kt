/*
 * Sets up an x axis over AllInterestDataRange items so that its labels come from
 * HSIShortDistributionAxisXLabel. No other axis setting is changed.
 */
package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

object HSIShortDistributionAxisX : ((LineOrBarChart.AxisX<HKShortAnalysisData.AllInterestDataRange>) -> Unit) {

    override fun invoke(axis: LineOrBarChart.AxisX<HKShortAnalysisData.AllInterestDataRange>) {
        axis.label = HSIShortDistributionAxisXLabel
    }
}
