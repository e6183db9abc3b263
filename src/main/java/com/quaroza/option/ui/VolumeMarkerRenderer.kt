/*
 * Fills the floating marker on the volume chart. The touched x, truncated to an Int, indexes the
 * analysis items, and the marker shows that item's date, open interest and volume.
 */
package com.quaroza.option.ui

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.quote.data.VolumeAnalysis
import com.quaroza.stockdetail.R

class VolumeMarkerRenderer(private val mVolumeAnalysis: VolumeAnalysis?,private val fragment: OptionAnalysisFragment,colors: IntArray, shapes: Array<Shape?>) : FloatMarkerHighlightRenderer(colors, shapes as Array<Shape>) {

    override fun refreshContent(touchPoint: Highlight, touchPointValue: IEntry, lines: MutableList<in CharSequence>) {
        val index = touchPointValue.x.toInt()
        // A null analysis or a null items list leaves the marker with no lines.
        val deal = mVolumeAnalysis?.items?.get(index)
        if (deal != null) {
            lines.add(fragment.formatDate(deal.time))
            // A missing open interest or volume is shown as zero, formatted with its unit by
            // doubleBigToStringWithUnit.
            lines.add("${ResourceUtil.getString(R.string.common_unclosed)}:${NumberUtil.doubleBigToStringWithUnit(deal.openInt?.toDouble() ?: 0.0, true)}")
            lines.add("${ResourceUtil.getString(R.string.common_vol)}:${NumberUtil.doubleBigToStringWithUnit(deal.volume?.toDouble() ?: 0.0, true)}")
        }
    }
}
