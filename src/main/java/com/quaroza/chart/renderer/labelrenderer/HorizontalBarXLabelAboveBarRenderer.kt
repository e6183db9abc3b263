/*
 * Draws a name from nameList above each horizontal bar, left-aligned at the content's left edge,
 * and reserves top margin for the first name. Row i is placed at value i, so names are matched to
 * rows by index, and rows past the end of the list get an empty name.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight

class HorizontalBarXLabelAboveBarRenderer(protected var barWidth: Float,
                                          private val nameList: List<String>
) : LabelRenderer(LabelType.YLabel) {

    init {
        // Replaces the inherited paint with a fresh left-aligned one that carries the same text
        // configuration.
        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = ChartConfig.LABEL_TEXT_SIZE
            textAlign = Paint.Align.LEFT
            color = ChartConfig.LABEL_TEXT_COLOR
            typeface = ChartConfig.TYPE_FACE
        }
    }

    override fun generateLabels(min: Float, max: Float) {
        super.generateLabels(min, max)
        // onDraw uses only the count: one row per integer from min to max, so min 0 and max 4 give
        // 5 rows.
        labels = FloatArray(((max - min) + 1f).toInt())
        for (i in labels.indices) {
            labels[i] = min + 1f
        }
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        // The pixel bar height is capped at 30; the name's baseline sits half a bar plus the
        // margin above the row centre.
        val pixelBarWidth = transformer.value2PixelY(barWidth).let {
            if (it > 30) 30f else it
        }
        for (i in labels.indices) {
            val valuePositionX: Float = transformer.chartContent.left.toFloat()
            val valuePositionY: Float = value2PosY(i.toFloat())
            val name = if (i in nameList.indices) nameList[i] else ""
            canvas.drawText(
                    name, valuePositionX, valuePositionY - pixelBarWidth / 2f - labelMarginFromChart,
                    labelPaint
            )
        }
    }

    override fun getTopOffset(top: Int): Int {
        // Ignores the incoming margin and reserves one text size plus the margin, room for the
        // name above the first bar.
        return (labelPaint.textSize + labelMarginFromChart).toInt()
    }

}
