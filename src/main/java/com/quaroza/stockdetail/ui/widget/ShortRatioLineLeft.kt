/*
 * Sets up the left line axis. It plots each item's percentOfFloat, shows two-decimal percentage
 * labels and uses a localized legend text.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.ResourceUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.R

object ShortRatioLineLeft : ((LineAndBarChart.AxisY<HKShortAnalysisData.ShortInterestItem>) -> Unit) {

    override fun invoke(axis: LineAndBarChart.AxisY<HKShortAnalysisData.ShortInterestItem>) {
        axis.value = ShortRatioLineLeftValue
        axis.label = ShortRatioLineLeftLabel
        axis.legendText = ResourceUtil.getString(R.string.common_short_amount_)
    }
}
