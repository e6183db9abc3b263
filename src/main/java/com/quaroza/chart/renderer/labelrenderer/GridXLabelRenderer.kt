/*
 * Splits the chart content width into step equal pixel intervals and draws step + 1 labels at
 * their edges. Each pixel x is converted back to a data value through the transformer and then
 * formatted. The paint is centre-aligned, so the first label is shifted right to start at the left
 * edge and the last is shifted left to end at the right edge. Only the last label has labelExtra
 * appended.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint

import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight

@Suppress("unused")
class GridXLabelRenderer(val step: Int) : LabelRenderer(LabelType.XLabel) {
    init {
        // One label for each edge of the step intervals.
        labelCount = step + 1
        labelPaint.textAlign = Paint.Align.CENTER
    }

    private val tmpFloatArray = floatArrayOf(0f, 0f)


    @set:JvmName("assignLabelExtra")
    var labelExtra: String = ""
    fun setLabelExtra(value: String) {
        this.labelExtra = value
    }

    override fun generateLabels(min: Float, max: Float) {
        labels = FloatArray(step + 1)
        // Dividing by max(step, 1) means step 0 yields the single label min. For example, min 0,
        // max 100 and step 4 give 0, 25, 50, 75, 100.
        val interval = (max - min) / Math.max(step, 1)
        for (i in labels.indices)
            labels[i] = min + i * interval
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        super.onDraw(canvas, highlight)
        val chartContent = transformer.chartContent
        val minPixelX = chartContent.left
        val maxPixelX = chartContent.right
        val xInterval = Math.abs(maxPixelX - minPixelX) / Math.max(step.toFloat(), 1f)
        val posY = chartContent.bottom + labelMarginFromChart + Math.abs(labelPaint.fontMetrics.top)

        for (i in 0..step) {
            val posX = minPixelX + i * xInterval
            // The shared array is converted in place, and only its x result is read back.
            tmpFloatArray[0] = posX
            tmpFloatArray[1] = posY
            transformer.pos2ValueXY(tmpFloatArray)
            val xValue = tmpFloatArray[0]
            val label = if (i == step) valueFormatter.formatValue(xValue.toDouble()) + labelExtra else valueFormatter.formatValue(xValue.toDouble())
            val labelWidth = labelPaint.measureText(label)
            // When step is 0, the only label takes this branch and is shifted right.
            if (i == 0) {
                canvas.drawText(label, posX + labelWidth / 2, posY, labelPaint)
            } else if (i == step) {
                canvas.drawText(label, posX - labelWidth / 2, posY, labelPaint)
            } else {
                canvas.drawText(label, posX, posY, labelPaint)
            }
        }
    }

    override fun getBottomOffset(bottom: Int): Int {
        // Reserves at least one font height plus the margin below the chart.
        return Math.max(bottom.toFloat(), Math.abs(labelPaint.fontMetrics.bottom - labelPaint.fontMetrics.top) + labelMarginFromChart).toInt()
    }
}
