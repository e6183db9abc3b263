/*
 * Draws the label for the highlighted candle in the index chart as one line of label text plus a
 * value. The value comes from the entryToValue function and is formatted as a percentage for IV,
 * as a number with a unit and a lots suffix for OPEN_INT, and with two decimals for any other
 * type.
 */
package com.quaroza.stockdetail.ui.widget

import android.graphics.Canvas

import base.stock.chart.render.HighlightRendererIndexChart
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.github.mikephil.charting.mod.R
import com.garvidex.IndexType
import com.quaroza.kernel.data.chart.CandleEntry

class OptionHighlightRendererIndexChart(val dp: HighlightRendererIndexChart.DP, private val entryToValue: (CandleEntry) -> Float) : HighlightRendererIndexChart(dp) {

    override fun showIndex(mDrawCanvas: Canvas, xIndex: Int, indexType: IndexType) {
        // Nothing is drawn when the entry at xIndex is missing or is not a CandleEntry.
        val entry: CandleEntry = (dp.getEntry(xIndex) as? CandleEntry) ?: return

        val pts = floatArrayOf(xIndex + .5f, 0f)
        dp.transformPointArray(pts)
        // The trailing space separates the label from the value; other index types get a blank
        // label, which becomes two spaces.
        val labelString = "" + when (indexType) {
            IndexType.IV -> indexType.name
            IndexType.OPEN_INT -> ResourceUtil.getString(R.string.common_open_int)
            else -> " "
        } + " "
        val indexString = when (indexType) {
            IndexType.IV -> NumberUtil.doubleToPercentageString(entryToValue(entry))
            IndexType.OPEN_INT -> "${NumberUtil.doubleBigToStringWithUnit(entryToValue(entry), true)}${ResourceUtil.getString(R.string.common_lots)}"
            else -> {
                NumberUtil.formatNumber(entryToValue(entry).toDouble(), 2)
            }
        }
        val txtList = ArrayList<String>().apply { add("$labelString$indexString") }
        drawIndexLabelText(mDrawCanvas, txtList, "")
    }
}
