/*
 * Formats the highlight's x-axis label by using the entry's truncated x as an index into xVals.
 */
package com.quaroza.stock.pnl

import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.highlightRenderer.XLabelHighlightRenderer

class PnlLabelFormatter(val xVals: List<String>): XLabelHighlightRenderer.ILabelFormatter {

    override fun format(renderer: XLabelHighlightRenderer, highlight: Highlight?, entry: IEntry?): String? {
        // A null entry becomes index -1, so the label is null.
        return xVals.getOrNull(entry?.x?.toInt() ?: -1)
    }
}
