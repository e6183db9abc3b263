/*
 * Draws fixed text labels beside the right side of the chart content, pairing posYs[i] with
 * values[i]. The constructor rejects arrays of different lengths. getRightOffset reserves room for
 * the widest text and caches it. onDraw uses that cache when textAlignParent right-aligns the text
 * at the outer edge of the margin. Unlike the left renderer, labels that sit close together are
 * not moved apart.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight

@Suppress("unused")
class CustomRightYLabelRenderer(private val posYs: FloatArray, private val values: Array<String>) :
        LabelRenderer(LabelType.YLabel) {
    @set:JvmName("assignTextAlignParent")
    var textAlignParent = false
    fun setTextAlignParent(value: Boolean) {
        this.textAlignParent = value
    }
    /**
     * Stays 0 until getRightOffset runs.
     */
    private var rightOffsetCache: Int = 0

    init {
        if (posYs.size != values.size)
            throw IllegalArgumentException("posYs.size 和 values.size 的值应该相等")
    }

    var leftRightPadding = ChartConfig.LEFT_RIGHT_LABEL_SPACE_TO_CHART

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        super.onDraw(canvas, highlight)
        labelPaint.textAlign = if (textAlignParent) Paint.Align.RIGHT else Paint.Align.LEFT

        // Right alignment ends the text at the far edge of the reserved margin. Left alignment
        // starts it leftRightPadding past the content.
        val drawPosX = if (textAlignParent) {
            transformer.chartContent.right + rightOffsetCache
        } else {
            transformer.chartContent.right + leftRightPadding
        }

        for (i in posYs.indices) {
            val valuePositionY = value2PosY(posYs[i])
            val text = values[i]
            // Adding half the text size shifts the baseline down, so the text sits roughly centred
            // on the mapped y.
            canvas.drawText(text, drawPosX, valuePositionY + labelPaint.textSize / 2, labelPaint)
        }
    }

    override fun getRightOffset(right: Int): Int {
        var maxTextWidth = 0f
        for (value in values)
            maxTextWidth = Math.max(maxTextWidth, labelPaint.measureText(value))

        // For example, an incoming 20, a widest text of 33.9 and padding 8 give 41.
        rightOffsetCache = Math.max(right, maxTextWidth.toInt()) + leftRightPadding
        return rightOffsetCache
    }
}
