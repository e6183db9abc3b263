/*
 * Draws the horizontal axis labels along the bottom edge of the chart content. generateLabels
 * fills the labels array with values spaced by step between min and max, so setStep only takes
 * effect on the next generateLabels call. onDraw formats each value through valueFormatter, keeps
 * the text inside the content bounds and skips any label that would overlap the one before it.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IValueFormatter

open class XLabelRenderer : LabelRenderer {
    /**
     * The setter gets its own JVM name so it doesn't clash with the explicit setMustShowLastLabel
     * below; both assign the same field.
     */
    @set:JvmName("assignMustShowLastLabel")
    var mustShowLastLabel = false
    fun setMustShowLastLabel(value: Boolean) {
        this.mustShowLastLabel = value
    }
    private var step = 1
    @set:JvmName("assignLabelSpace")
    var labelSpace: Int = ChartConfig.XLABEL_MIN_SPACE
    fun setLabelSpace(value: Int) {
        this.labelSpace = value
    }

    init {
        labelPaint.textAlign = Paint.Align.CENTER
    }

    constructor() : super(LabelType.XLabel)

    constructor(iValueFormatter: IValueFormatter) : this() {
        this.valueFormatter = iValueFormatter
    }

    /**
     * Each label value is used as an index into xLabels after toInt truncation, so 2.7 reads index
     * 2; an index outside the list gives an empty string, which onDraw skips.
     */
    constructor(xLabels: List<String>) : this() {
        valueFormatter = IValueFormatter { value ->
            if (value.toInt() in xLabels.indices)
                xLabels[value.toInt()]
            else
                ""
        }
    }

    override fun generateLabels(min: Float, max: Float) {
        // One label per step across the span, spaced by step; min=2, max=5 gives 4 labels. A
        // reversed span gives none.
        labels = FloatArray(Math.max(((max - min) / step + 1).toInt(), 0))
        (0 until labels.size).forEach {
            labels[it] = min + it * step
        }
    }

    fun setStep(step: Int) {
        this.step = step
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        super.onDraw(canvas, highlight)
        val rectContent = transformer.chartContent
        var lastEndX = 0f
        val originSize = labelPaint.textSize
        // lastEndX holds the right edge of the last drawn label plus labelSpace. With a label 40
        // wide at xPos 100 and labelSpace 10, the next label's left edge must be at 130 or more.
        for (i in labels.indices) {
            var xPos = value2PosX(labels[i])
            val yPos = rectContent.bottom
            val label = valueFormatter.formatValue(labels[i].toDouble())
            if (label.isNullOrEmpty()) continue
            val textWid = labelPaint.measureText(label)
            if (xPos - textWid / 2 < rectContent.left)
                xPos = rectContent.left + textWid / 2
            if (xPos + textWid / 2 > rectContent.right)
                xPos = rectContent.right - textWid / 2
            //only draw the label when there is enough room
            if (xPos - textWid / 2 >= lastEndX) {
                canvas.drawText(label, xPos, yPos + labelMarginFromChart + Math.abs(labelPaint.fontMetrics.top), labelPaint)
                lastEndX = xPos + textWid / 2 + labelSpace
            } else if (mustShowLastLabel && i == labels.lastIndex && xPos - lastEndX - labelSpace > 0) {
                val drawStartYPos = yPos + labelMarginFromChart + Math.abs(labelPaint.fontMetrics.top)
                val newLabelWid = (xPos - lastEndX - labelSpace) * 2
                labelPaint.textSize = newLabelWid / label.length
                canvas.drawText(label, xPos, drawStartYPos, labelPaint)
                lastEndX = xPos + newLabelWid / 2 + labelSpace
                labelPaint.textSize = originSize
            }
        }
    }

    override fun getBottomOffset(bottom: Int): Int {
        // Reserves at least one line height plus the margin, and never lowers a larger bottom
        // offset.
        return Math.max(bottom.toFloat(), Math.abs(labelPaint.fontMetrics.bottom - labelPaint.fontMetrics.top) + labelMarginFromChart).toInt()
    }
}
