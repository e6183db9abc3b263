/*
 * Sets up the short-ratio chart's right line axis with each item's close, price-formatted labels
 * and a localized legend text.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.ResourceUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.R

object ShortRatioLineRight : ((LineAndBarChart.AxisY<HKShortAnalysisData.ShortInterestItem>) -> Unit) {
    override fun invoke(axis: LineAndBarChart.AxisY<HKShortAnalysisData.ShortInterestItem>) {
        axis.value = ShortRatioLineRightValue
        axis.label = ShortRatioLineRightLabel
        axis.legendText = ResourceUtil.getString(R.string.common_closing_price)

    }
}
