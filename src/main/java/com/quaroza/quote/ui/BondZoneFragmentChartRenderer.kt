/*
 * Draws highlight lines only on a real data point by turning the highlight's pixel position into
 * chart values and rounding its x to an entry of the first data set.
 */
package com.quaroza.quote.ui

import android.graphics.Canvas

import com.quaroza.chart.data.Data
import com.quaroza.chart.data.Entry
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.utils.PointF

internal class BondZoneFragmentChartRenderer(
    data: Data<Entry>
) : LineChartRenderer(data) {
    override fun onDrawHighlight(canvas: Canvas) {
        if (highlight != null && data.dataSets.isNotEmpty()) {
            val valueByPixelPosition: PointF = pos2ValueXY(floatArrayOf(highlight!!.x, highlight!!.y))
            // Round the highlighted x value to the nearest entry index
            val index = (valueByPixelPosition.x + 0.5f).toInt()
            // With the +0.5 rounding, 2.6 gives index 3 and 2.4 gives 2; toInt truncates toward
            // zero, so -0.7 also lands on 0.
            val entry = data.dataSets[0].getOrNull(index)
            // When no entry matches, no highlight line is drawn.
            if (entry != null) {
                for (highlightLineRenderer in highlightLineRenderers) {
                    highlightLineRenderer.onDraw(canvas, highlight, entry)
                }
            }
        }
    }
}
