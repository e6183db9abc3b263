/*
 * Draws a fixed set of x-axis labels under the chart content: each position in posX is mapped to a
 * pixel x, and the text paired with it is drawn there. Labels are centred on their position but
 * shifted so they stay inside the content's left and right edges. getBottomOffset reserves one
 * line of text plus the margin below the chart. The companion factory picks a fixed set of
 * position and text pairs for each Region, with a three-label default for all other regions.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint

import base.stock.data.Region

import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight

@Suppress("unused")
class CustomXLabelRenderer(private val posX: FloatArray, values: Array<String>) : LabelRenderer(LabelType.XLabel) {

    /**
     * Keyed by position, so a repeated position keeps the later text. A values array shorter than
     * posX makes init throw, and extra values are ignored.
     */
    private val mapValue = HashMap<Float, String>()

    init {
        for (i in posX.indices)
            mapValue.put(posX[i], values[i])

        labelPaint.textAlign = Paint.Align.CENTER
    }

    /**
     * min and max are ignored, so the labels are always exactly posX.
     */
    override fun generateLabels(min: Float, max: Float) {
        labels = FloatArray(posX.size)
        for (i in posX.indices)
            labels[i] = posX[i]
    }


    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        super.onDraw(canvas, highlight)
        val chartContent = transformer.chartContent
        for (i in posX.indices) {
            val valuePositionX = value2PosX(posX[i])
            val posY = chartContent.bottom
            val text = mapValue[posX[i]] ?: ""
            var x = valuePositionX
            // Shifts the label by its half-width to stay inside the content. For example, a 60px
            // text at x 10 with a left edge of 0 moves to 30. The right-edge check runs last, so
            // it wins when the text is wider than the chart.
            if (x - labelPaint.measureText(text) / 2 < chartContent.left) {
                x = chartContent.left + labelPaint.measureText(text) / 2
            }
            if (x + labelPaint.measureText(text) / 2 > chartContent.right) {
                x = chartContent.right - labelPaint.measureText(text) / 2
            }
            // The baseline is the content bottom plus the margin plus |fontMetrics.top|, so the
            // glyph tops start exactly one margin below the chart.
            canvas.drawText(text, x, posY + labelMarginFromChart + Math.abs(labelPaint.fontMetrics.top), labelPaint)
        }
    }

    fun getMaxValue(): Float {
        // Returns the last position, which is the largest one only when posX is ascending.
        return if (posX.isEmpty()) 0f else posX.last()
    }

    override fun getBottomOffset(bottom: Int): Int {
        // Reserves at least the font's full height plus the margin, and keeps a larger incoming
        // bottom offset.
        return Math.max(bottom.toFloat(), Math.abs(labelPaint.fontMetrics.bottom - labelPaint.fontMetrics.top) + labelMarginFromChart).toInt()
    }

    companion object {
        fun getTimeXLabelRenderer(region: Region): CustomXLabelRenderer {
            return when (region) {
                Region.HK -> CustomXLabelRenderer(floatArrayOf(0f, 150f, 330f - 1), arrayOf("09:30", "12:00/13:00", "16:00"))
                Region.CN -> CustomXLabelRenderer(floatArrayOf(0f, 120f, 240f - 1), arrayOf("09:30", "11:30/13:00", "15:00"))

                Region.US -> CustomXLabelRenderer(floatArrayOf(0f, 510f - 1), arrayOf("09:30", "16:00"))
                Region.SI -> CustomXLabelRenderer(floatArrayOf(0f, 510f - 1), arrayOf("08:30", "17:16"))
                Region.UK -> CustomXLabelRenderer(floatArrayOf(0f, 510f - 1), arrayOf("08:00", "16:30"))
                Region.AU -> CustomXLabelRenderer(floatArrayOf(0f, 510f - 1), arrayOf("10:00", "16:00"))
                Region.NZ -> CustomXLabelRenderer(floatArrayOf(0f, 510f - 1), arrayOf("10:00", "16:45"))

                else -> CustomXLabelRenderer(floatArrayOf(0f, 120f, 390f - 1), arrayOf("09:30", "12:30", "16:00"))
            }
        }
    }
}
