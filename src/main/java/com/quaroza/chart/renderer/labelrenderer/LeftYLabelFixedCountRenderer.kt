/*
 * Draws a fixed number of evenly spaced Y values beside the left edge of the chart content. By
 * default the labels are right-aligned and end leftPadding before the content. generateLabels
 * splits the range into labelCount - 1 equal steps with no rounding. onDraw draws each label
 * roughly centred on its value and skips labels outside the content, with one text size of slack
 * at the bottom. The offset methods reserve room for the widest formatted label plus the padding,
 * and at least one text height at the bottom.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IValueFormatter
import kotlin.math.max

class LeftYLabelFixedCountRenderer(labelCount: Int) : LabelRenderer(LabelType.YLabel) {

    private var leftPadding = ChartConfig.LEFT_RIGHT_LABEL_SPACE_TO_CHART
    private var alignLeft = false

    init {
        // Replaces the base default of 4 with the count given to the constructor.
        this.labelCount = labelCount
        labelPaint.textAlign = Paint.Align.RIGHT
    }

    constructor(labelCount: Int, iValueFormatter: IValueFormatter) : this(labelCount) {
        valueFormatter = iValueFormatter
    }

    constructor(labelCount: Int, align: Paint.Align, iValueFormatter: IValueFormatter) : this(labelCount) {
        valueFormatter = iValueFormatter
        labelPaint.textAlign = align
        // With LEFT alignment the text starts at x 0, the view's left edge, instead of ending
        // leftPadding before the content.
        alignLeft = align == Paint.Align.LEFT
    }

    fun setLeftPadding(leftPadding: Int) {
        this.leftPadding = leftPadding
    }

    override fun generateLabels(min: Float, max: Float) {
        val range = max(max - min, 0f)
        val interval: Float = range / (labelCount - 1)
        labels = FloatArray(labelCount)
        for (i in labels.indices) {
            // For example, min 0, max 90 and labelCount 4 give 0, 30, 60, 90.
            labels[i] = min + i * interval
            if (i > 1 && labels[i] > max(interval, max)) {
                labels[i] = labels[i - 1]
            }
        }
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        super.onDraw(canvas, highlight)
        val xOffset: Float = transformer.chartContent.left.toFloat()
        for (i in labels.indices) {
            // Adding half the text size lowers the baseline so the text sits roughly centred on
            // the value's pixel row.
            val y: Float = value2PosY(labels[i]) + labelPaint.textSize / 2
            if (y > transformer.chartContent.top &&
                y < transformer.chartContent.bottom + labelPaint.textSize
            ) {
                canvas.drawText(
                    valueFormatter.formatValue(labels[i].toDouble()),
                    if (alignLeft) 0f else xOffset - leftPadding,
                    y,
                    labelPaint
                )
            }
        }
    }

    override fun getBottomOffset(bottom: Int): Int {
        return bottom.toFloat().coerceAtLeast(labelPaint.textSize).toInt()
    }

    override fun getLeftOffset(left: Int): Int {
        var maxWidth = 0f
        labels.forEach {
            maxWidth = maxWidth.coerceAtLeast(labelPaint.measureText(valueFormatter.formatValue(it.toDouble())))
        }
        // The result is the widest label or the incoming margin, whichever is larger, plus the
        // padding gap.
        return left.coerceAtLeast(maxWidth.toInt()) + leftPadding
    }
}
