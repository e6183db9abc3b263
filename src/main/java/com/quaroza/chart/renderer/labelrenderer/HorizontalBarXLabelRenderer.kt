/*
 * Draws one integer label per bar row just outside the right edge of the chart content, each label
 * vertically centred on its row, and widens the right margin so the widest formatted label fits.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.utils.PaintUtils

class HorizontalBarXLabelRenderer(labelType: LabelType, var barWidth: Float) : LabelRenderer(labelType) {

    init {
        labelPaint.apply {
            textSize = ChartConfig.LABEL_TEXT_SIZE
            textAlign = Paint.Align.CENTER
        }
    }

    override fun generateLabels(min: Float, max: Float) {
        // One label per integer from min to max inclusive; min 0 and max 3 give 0, 1, 2, 3, and a
        // fractional span is truncated.
        labels = FloatArray(((max - min) + 1f).toInt())
        for (i in labels.indices) {
            labels[i] = i + min
        }
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        for (i in labels.indices) {
            val valuePositionX: Float = transformer.chartContent.right.toFloat()
            val valuePositionY: Float = value2PosY(labels[i])
            val label = valueFormatter.formatValue(labels[i].toDouble())

            // With CENTER alignment, shifting by half the width puts the text's left edge on the
            // content's right edge, and half the text height moves the text down so it centres on
            // the row.
            canvas.drawText(
                    label, valuePositionX + labelPaint.measureText(label) / 2f,
                    valuePositionY + PaintUtils.getTextHeight(labelPaint) / 2f, labelPaint
            )
        }
    }

    override fun getRightOffset(right: Int): Int {
        var maxWidth = 0f
        labels.forEach {
            maxWidth = maxWidth.coerceAtLeast(labelPaint.measureText(valueFormatter.formatValue(it.toDouble())))
        }
        // The incoming margin is kept when it is already wider than every label.
        return right.coerceAtLeast(maxWidth.toInt())
    }
}
