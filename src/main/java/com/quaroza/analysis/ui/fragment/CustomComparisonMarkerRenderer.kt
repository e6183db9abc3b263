/*
 * Builds the floating marker text for a chart that compares custom peers. The touched entry's x
 * indexes into the date list, and each comparison's value for that date is found by matching item
 * dates. When market cap is enabled, a second pass adds each comparison's market cap. Comparisons
 * beyond the number of colors are skipped, and a missing item prints "--".
 */
package com.quaroza.analysis.ui.fragment

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.analysis.data.ValuationDetail
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.stockdetail.R

class CustomComparisonMarkerRenderer(
        private val dateList: List<String>,
        private val customCompares: List<ValuationDetail.CustomCompare>,
        private val showMarketCap: Boolean,
        private val colors: List<Int>,
        private val fragment: StockValuationDetailFragment,
        colors1: IntArray,
        shapes: Array<Shape>
) : FloatMarkerHighlightRenderer(colors1, shapes) {

    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
        // This uses direct indexing rather than getOrNull, so x must lie within dateList.
        val date = dateList[touchPointValue.x.toInt()]
        lines.add(date)
        customCompares.forEachIndexed { index, customCompare ->
            if (index < colors.size) {
                val item = customCompare.items?.find { it.date == date }
                lines.add("${customCompare.name}: ${item?.let { fragment.numberToString(it.value) } ?: "--"}")
            }
        }
        // The market-cap lines come after all value lines, in the same comparison order and with
        // the same color limit.
        if (showMarketCap) {
            customCompares.forEachIndexed { index, customCompare ->
                if (index < colors.size) {
                    val item = customCompare.items?.find { it.date == date }
                    lines.add("${customCompare.name}(${ResourceUtil.getString(R.string.common_mkt_cap)}): ${item?.let {
                        NumberUtil.doubleBigToStringWithUnit(it.marketCap, 2, 0)
                    } ?: "--"}")
                }
            }
        }
    }
}
