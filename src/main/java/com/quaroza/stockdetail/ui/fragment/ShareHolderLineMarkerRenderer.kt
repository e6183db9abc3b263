/*
 * Builds the floating marker text for the shareholder line chart at a touched point. The x value
 * of the touched entry is used as an index into the labels and into each data set.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.NumberUtil

import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer

class ShareHolderLineMarkerRenderer(private val xVal: ArrayList<String>,
                                    private val lineCount:Int,
                                    private val set:ArrayList<DataSet<Entry>>,
                                    private val yLabelName:ArrayList<String>)
    : FloatMarkerHighlightRenderer() {
    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
        val xIndex = touchPointValue.x.toInt()
        lines.add(xVal[xIndex])
        // Each of the first lineCount sets adds its name and its y value to two decimals with a
        // percent sign. The first set with no entry at xIndex ends the method, so no later sets
        // are added.
        for (i in 0..lineCount - 1) {
            set[i].getOrNull(xIndex)?.let { lines.add("${yLabelName[i]}  ${NumberUtil.formatNumber(it.y,2)}%") }
                    ?: return
        }
    }
}
