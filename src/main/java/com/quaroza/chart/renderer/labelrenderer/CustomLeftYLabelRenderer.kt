/*
 * Draws fixed text labels beside the left side of the chart content, pairing posYs[i] (a value
 * mapped to a pixel y) with values[i]. The constructor throws when the two arrays differ in
 * length. getLeftOffset measures the widest text and caches the reserved width. In textAlignParent
 * mode onDraw uses that cache to left-align text at the outer edge of the margin, so getLeftOffset
 * has to run before onDraw or the text starts at the content's left edge.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight

/**
 * 自定义 yLabel 的渲染器。通过 posYs, values 2 个数组控制 value 和 text 的对应关系
 */
@Suppress("unused")
class CustomLeftYLabelRenderer(private val posYs: FloatArray, private val values: Array<String>) :
        LabelRenderer(LabelType.YLabel) {

    @set:JvmName("assignTextAlignParent")
    var textAlignParent = false
    fun setTextAlignParent(value: Boolean) {
        this.textAlignParent = value
    }
    private var leftOffsetCache = 0

    init {
        if (posYs.size != values.size)
            throw IllegalArgumentException("posYs.size 和 values.size 的值应该相等")
    }

    var leftRightPadding = ChartConfig.LEFT_RIGHT_LABEL_SPACE_TO_CHART

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        super.onDraw(canvas, highlight)
        labelPaint.textAlign = if (textAlignParent) Paint.Align.LEFT else Paint.Align.RIGHT

        // With left alignment the text starts at the outer edge of the reserved margin. With right
        // alignment it ends leftRightPadding before the content.
        val drawPosX = if (textAlignParent) {
            transformer.chartContent.left - leftOffsetCache
        } else {
            transformer.chartContent.left - leftRightPadding
        }
        var lastTextY = 0f
        for (i in posYs.indices) {
            var valuePositionY = value2PosY(posYs[i])
            val text = values[i]
            // A label whose y falls within half a text size above the previous baseline, or 1.1
            // sizes below it, is pushed down. With size 20 and a previous baseline of 100, any y
            // from 90 to 122 becomes 110.
            if (valuePositionY <= lastTextY + 1.1 * labelPaint.textSize && valuePositionY >= lastTextY - labelPaint.textSize / 2) {
                valuePositionY = lastTextY + labelPaint.textSize / 2
            }
            canvas.drawText(text, drawPosX, valuePositionY + labelPaint.textSize / 2, labelPaint)
            lastTextY = valuePositionY + labelPaint.textSize / 2
        }
    }


    override fun getLeftOffset(left: Int): Int {
        var maxTextWidth = 0f
        for (value in values) {
            maxTextWidth = Math.max(maxTextWidth, labelPaint.measureText(value))
        }
        // The reserved width is the larger of the incoming offset and the widest text, plus the
        // padding. For example, 30, 45.6 and 10 give 55.
        leftOffsetCache = Math.max(left, maxTextWidth.toInt()) + leftRightPadding
        return leftOffsetCache
    }
}
