/*
 * Builds the marker text for a chart comparing the stock's quantile series with its industry's.
 * The touched x selects a date, and both point lists are searched for that date. The output is
 * three lines: the date, the stock's current value, and the industry's current value.
 */
package com.quaroza.analysis.ui.fragment

import base.stock.tools.NumberUtil
import com.quaroza.analysis.data.ValuationDetail
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer

class IndustryComparisonMarkerRenderer(
        private val dateList: List<String>,
        private val quantilePoints: List<ValuationDetail.QuantilePoint>?,
        private val industryQuantilePoints: List<ValuationDetail.QuantilePoint>?,
        private val fragment: StockValuationDetailFragment,
        colors: IntArray,
        shapes: Array<Shape>
) : FloatMarkerHighlightRenderer(colors, shapes) {

    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
        val x = touchPointValue.x.toInt()
        // An x outside dateList gives a null date, which prints as "--" on the first line.
        val date = dateList.getOrNull(x)
        val qp = quantilePoints?.find { it.date == date }
        val iqp = industryQuantilePoints?.find { it.date == date }
        lines.add(date ?: "--")
        // The stock line is labelled with the fragment's name and the industry line with the
        // industry comparison's name. A point that is not found prints "--".
        lines.add("${fragment.name ?: ""}:${if (qp != null) NumberUtil.doubleToString(qp.current) else "--"}")
        lines.add("${fragment.data?.industryCompare?.name ?: "--"}:${if (iqp != null) NumberUtil.doubleToString(iqp.current) else "--"}")
    }
}
