/*
 * Draws one highlight label for the selected entry as a padded, rounded box just below or above
 * the chart content area. The box is centred on the entry's x pixel and clamped inside the
 * content's left and right edges. The text comes from labelFormatter, and nothing is drawn when
 * there is no formatter, when it returns null or empty text, or when the entry is null. One paint
 * draws both the background and the text, so its color is switched before each draw. Setters only
 * change fields that the next onDraw reads.
 */
package com.quaroza.chart.renderer.highlightRenderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry

@Suppress("unused")
class XLabelHighlightRenderer: HighlightRenderer() {
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Used only while hasLabelBackground is true.
     */
    private var backgroundColor = Color.parseColor("#447EFF")
    @set:JvmName("assignTextColor")
    var textColor = Color.WHITE
    private val textRectF = RectF()
    /**
     * Horizontal padding only: init sets 3dp on the left and right and zero on the top and bottom.
     */
    private val textPadding = Rect()
    private var isInBottom = true
    private var hasLabelBackground = true
    @set:JvmName("assignLabelFormatter")
    var labelFormatter: ILabelFormatter? = null
    fun setLabelFormatter(value: ILabelFormatter?) {
        this.labelFormatter = value
    }
    @set:JvmName("assignLabelMarginFromChart")
    var labelMarginFromChart: Int = BarChartConfig.XLABEL_MARGIN_FROM_CHART
    fun setLabelMarginFromChart(value: Int) {
        this.labelMarginFromChart = value
    }
    private var radius = 0f

    init {
        labelPaint.textSize = ChartConfig.LABEL_TEXT_SIZE
        labelPaint.typeface = ChartConfig.TYPE_FACE
        textPadding.set(DensityUtil.dp2px(3f), 0, DensityUtil.dp2px(3f), 0)
        radius = DensityUtil.dp2px(3f).toFloat()
    }

    interface ILabelFormatter {
        fun format(renderer: XLabelHighlightRenderer, highlight: Highlight?, entry: IEntry?): String?
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun setTextColor(color: Int) {
        textColor = color
    }

    fun setTextSize(textSize: Float) {
        labelPaint.textSize = textSize
    }

    fun isInBottom(isInBottom: Boolean) {
        this.isInBottom = isInBottom
    }

    fun hasLabelBackground(hasLabelBackground: Boolean) {
        this.hasLabelBackground = hasLabelBackground
    }

    public override fun onDraw(canvas: Canvas, highlight: Highlight?, entry: IEntry?) {
        val string = labelFormatter?.format(this, highlight, entry)

        if (string != null && string.isNotEmpty() && entry != null) {
            val chartRect = transformer.chartContent
            val textWidth = labelPaint.measureText(string)
            val fontHeight = Math.abs(labelPaint.fontMetrics.bottom - labelPaint.fontMetrics.top)
            // The box's left edge is the entry's x minus half the text and the left padding,
            // capped so the box ends at the content's right edge, then raised to the content's
            // left edge. For example, x 100, text 40 and padding 3 give 77. Because the outer max
            // wins, a box wider than the chart sticks out on the right.
            val textX = Math.max(chartRect.left, Math.min(chartRect.right - textPadding.left - textWidth - textPadding.right, transformer.value2PosX(entry.x) - textWidth / 2 - textPadding.left))

            if (isInBottom) {
                // The box height is fontHeight plus the top and bottom padding. With zero top
                // padding, the box top sits labelMarginFromChart below the content bottom.
                textRectF.set(textX, chartRect.bottom + labelMarginFromChart.toFloat() - textPadding.top, textX + textPadding.left + textWidth + textPadding.right, chartRect.bottom + labelMarginFromChart.toFloat() - textPadding.top + textPadding.top + fontHeight + textPadding.bottom)
            } else {
                // Mirrors the case below the chart. With zero vertical padding, the box bottom
                // ends labelMarginFromChart above the content top.
                textRectF.set(textX, chartRect.top - fontHeight - labelMarginFromChart.toFloat() + textPadding.top, textX + textPadding.left + textWidth + textPadding.right, chartRect.top - fontHeight - labelMarginFromChart.toFloat() + textPadding.top + textPadding.top + fontHeight + textPadding.bottom)
            }

            if (hasLabelBackground) {
                labelPaint.color = backgroundColor
                canvas.drawRoundRect(textRectF, radius, radius, labelPaint)
            }
            // The color must be reset here because the same paint was just used for the
            // background.
            labelPaint.color = textColor
            // The baseline is the padded top plus |fontMetrics.top|, so the tallest glyphs start
            // right at the box's inner top.
            canvas.drawText(string, textRectF.left + textPadding.left, textRectF.top + textPadding.top + Math.abs(labelPaint.fontMetrics.top), labelPaint)
        }
    }
}
