/*
 * Shows the touched candle's date as the only line of the floating marker on the price-trend
 * chart.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.TimeUtil
import com.quaroza.chart.data.CandleEntry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer

/**
 * 技术分析_价格走势popup
 */
class TechnicalAnalysisMarkerRenderer(private val candleData2: List<CandleEntry>) : FloatMarkerHighlightRenderer() {
    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
        // x is used directly as a list index, so it must fall within candleData2.
        lines.add(TimeUtil.toDate(candleData2[touchPointValue.x.toInt()].date))
    }
}
