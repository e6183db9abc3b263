/*
 * Links chart touches to bond data: the renderer resolves the touch to an entry, whose x value
 * becomes an index into quotes, and the matching YieldChartItem is sent to the fragment's
 * updateHighlight.
 */
package com.quaroza.quote.ui

import base.stock.tools.data.CollectionUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.listener.ChartHighlightChangedListener
import com.quaroza.quote.data.YieldChartItem

import kotlin.collections.getOrNull

internal class BondZoneFragmentChartListener(
    private val renderer: BondZoneFragmentChartRenderer,
    private val quotes: List<YieldChartItem>,
    private val fragment: BondZoneFragment
) : ChartHighlightChangedListener {

    override fun onHighlightChanged(chart: Chart, x: Float, y: Float) {
        val highlightEntry = renderer.getHighlightEntry(Highlight(x, y))
        // toInt truncates, so an entry x of 3.9 selects quotes[3]; no entry gives -1.
        val index = highlightEntry?.x?.toInt() ?: -1
        if (CollectionUtil.moreThan(quotes, index)) {
            fragment.updateHighlight(quotes.getOrNull(index))
        }
    }

    override fun onHighlightClear(chart: Chart) {

    }
}
