/*
 * Fills the floating marker on the sentiment chart. The touched x is read as an index into the
 * sentiment items, and the marker shows that item's date and call-to-put ratio, both formatted
 * through the fragment.
 */
package com.quaroza.option.ui

import base.stock.tools.NumberUtil

import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.quote.data.Sentiment

class SentimentMarkerRenderer(private val mSentiment: Sentiment?,private val fragment: OptionAnalysisFragment,colors: IntArray, shapes: Array<Shape?>) : FloatMarkerHighlightRenderer(colors, shapes as Array<Shape>) {

    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
        // toInt truncates x, so 3.7 reads item 3, and a null sentiment or items list adds no
        // lines.
        val index = touchPointValue.x.toInt()
        val deal = mSentiment?.items?.get(index)
        if (deal != null) {
            lines.add(fragment.formatDate(deal.time))
            lines.add("${fragment.getCall2PutText()}:${NumberUtil.formatNumber(fragment.getRatio(deal.ratio), 2)}")
        }
    }
}
