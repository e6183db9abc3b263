/*
 * Draws date-like x labels taken from xLabels by integer index, with '-' replaced by '/'. An index
 * outside the list formats to empty text, and empty text is skipped. generateLabels spaces
 * candidates every step units from min. onDraw then drops any candidate that would overlap the
 * last drawn label, and shortens a label by its first five characters when that prefix matches the
 * previously drawn one.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IValueFormatter

@Suppress("unused")
open class DateXLabelRenderer(xLabels: List<String>) : LabelRenderer(LabelType.XLabel) {

    init {
        labelPaint.textAlign = Paint.Align.CENTER
        this.valueFormatter = IValueFormatter { value ->
            when (value.toInt()) {
                in 0..xLabels.lastIndex -> xLabels[value.toInt()]
                else -> ""
            }.replace("-", "/")
        }
    }

    private var step = 1

    override fun generateLabels(min: Float, max: Float) {
        // The count is (max - min) / step + 1, truncated and floored at 0. For example, min 0, max
        // 10 and step 3 give 4 labels: 0, 3, 6, 9.
        labels = FloatArray(Math.max(((max - min) / step + 1).toInt(), 0))
        for (i in labels.indices)
            labels[i] = min + step * i
    }

    fun setStep(step: Int) {
        this.step = step
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        super.onDraw(canvas, highlight)
        val chartContent = transformer.chartContent
        // Starting at 0 means the first label only has to begin at or right of pixel 0.
        var lastX = 0f
        var lastYear = ""
        for (i in labels.indices) {
            val posX = value2PosX(labels[i])
            val posY = chartContent.bottom
            var label: String? = valueFormatter.formatValue(labels[i].toDouble())

            if (label == null || label.isEmpty())
                continue

            val width = labelPaint.measureText(label)
            var x = posX
            if (x - width / 2 < chartContent.left) {
                x = chartContent.left + width / 2
            }
            if (x + width / 2 > chartContent.right) {
                x = chartContent.right - width / 2
            }
            // A label is drawn only if its left edge clears the previous drawn label plus
            // XLABEL_MIN_SPACE. Otherwise it is skipped and does not update lastYear.
            if (x - width / 2 >= lastX) {
                // Text shorter than five characters is taken whole. The width was measured on the full
                // text, so spacing ignores the trimmed prefix.
                val year = label.take(5)
                // For example, "abcd/ef" after "abcd/gh" is drawn as "ef". A new prefix is drawn
                // in full and becomes the one to compare against.
                if (year != lastYear)
                    lastYear = year
                else
                    label = label.drop(5)
                canvas.drawText(label, x, posY + labelMarginFromChart + Math.abs(labelPaint.fontMetrics.top), labelPaint)
                // Uses the untrimmed width, so the spacing is unchanged when a prefix was dropped.
                lastX = x + width / 2 + ChartConfig.XLABEL_MIN_SPACE
            }
        }
    }

    override fun getBottomOffset(bottom: Int): Int {
        return Math.max(bottom.toFloat(), Math.abs(labelPaint.fontMetrics.bottom - labelPaint.fontMetrics.top) + labelMarginFromChart).toInt()
    }
}
