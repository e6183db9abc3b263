/*
 * Fills the floating marker for a strike-versus-IV chart. The touched point's x is read as the
 * strike, and the call and put IV at that strike are looked up separately in their own entry
 * lists.
 */
package com.quaroza.option.ui

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.stockdetail.R

class IvMarkerRenderer(private val lineEntriesCall: List<Entry>,private val lineEntriesPut: List<Entry>,private val fragment: OptionAnalysisFragment, colors: IntArray, shapes: Array<Shape?>) : FloatMarkerHighlightRenderer(colors, shapes as Array<Shape>) {

    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
        // Matching uses exact float equality on x. If one side has no entry at exactly that
        // strike, it adds no line, and among duplicates the first match wins.
        val itemCall = lineEntriesCall.firstOrNull {
            it.x == touchPointValue.x
        }
        val itemPut = lineEntriesPut.firstOrNull {
            it.x == touchPointValue.x
        }

        // The strike line always comes first and is formatted by stockDetail, which must be
        // non-null here.
        lines.add("${ResourceUtil.getString(R.string.common_strike)} : ${fragment.stockDetail!!.formatPrice(touchPointValue.x.toDouble())}")

        if (itemCall != null) {
            lines.add("Call IV:${NumberUtil.doubleToPercentageString(itemCall.y.toDouble())}")
        }
        if (itemPut != null) {
            lines.add("Put IV:${NumberUtil.doubleToPercentageString(itemPut.y.toDouble())}")
        }
    }
}
