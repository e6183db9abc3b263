/*
 * Formats bar values with NumberUtil.formatVolume, then appends the shares string, which it looks
 * up through the chart's resources on every call.
 */
package com.quaroza.stockdetail.ui.widget

import base.stock.tools.NumberUtil
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.R

class ShortRatioBarLeftLabel(private val chart: LineAndBarChart<HKShortAnalysisData.ShortInterestItem>) :
    ((Float) -> String) {

    override fun invoke(it: Float): String = "${NumberUtil.formatVolume(it.toDouble())}${chart.resources.getString(R.string.common_shares)}"
}
