/*
 * Draws the left y-axis price labels from paired position and value arrays. The constructor pairs
 * and sorts them once, and getLeftOffset measures the widest label and caches the margin. onDraw
 * places each label at its converted y, clamped inside the chart and pushed down on overlap.
 * getLeftOffset must run before onDraw for left-aligned text to start at the margin edge.
 */
package com.quaroza.stock.pnl

import android.graphics.Canvas
import android.graphics.Paint
import base.stock.tools.NumberUtil
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.renderer.labelrenderer.LabelRenderer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PnlLeftYLabelRenderer(
        /**
         * y轴坐标位置
         */
        private val posYs: FloatArray,
        /**
         * y轴广义显示值
         */
        private val values: DoubleArray,
        private val costColor: Int
) : LabelRenderer(LabelType.YLabel) {

    /**
     * posYs对应的数值数组
     */
    var posYValues = ArrayList<Pair<Float, Double>>()

    /**
     * 为true时label左对齐，并以leftOffsetCache为起点绘制
     */
    var textAlignParent: Boolean = false

    /**
     * 左右留出的空白
     */
    var leftRightPadding = ChartConfig.LEFT_RIGHT_LABEL_SPACE_TO_CHART

    private var leftOffsetCache: Int = 0

    init {
        if (posYs.size != values.size) throw IllegalArgumentException("posYs.size 和 values.size 的值应该相等")
        posYs.forEachIndexed { index, item ->
            posYValues.add(item to values[index])
        }
        // Sorted by the first element in descending order, so labels are visited from the largest
        // position value down.
        posYValues = ArrayList(posYValues.sortedBy { it.first }.reversed())
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        super.onDraw(canvas, highlight)


        labelPaint.textAlign = if (textAlignParent) Paint.Align.LEFT else Paint.Align.RIGHT

        //更新画笔属性, 获取需要画的Y值轴

        val drawPosX = if (textAlignParent) transformer.chartContent.left - leftOffsetCache else transformer.chartContent.left - leftRightPadding

        var lastPos = 0f
        var drawCost = false
        posYValues.forEach {
            val valuePositionY = value2PosY(it.first)
            val text = it.second
            // Only the first pair whose displayed value equals the last entry of values gets
            // costColor; drawCost keeps later duplicates of that value in the normal colour.
            if (it.second == values.last() && !drawCost) {
                labelPaint.color = costColor
                drawCost = true
            } else {
                labelPaint.setColor(ChartConfig.LABEL_TEXT_COLOR)
            }
            // 修改一下偏移
            var valuePosY = max(valuePositionY, transformer.chartContent.top)
            valuePosY = min(valuePosY, transformer.chartContent.bottom)

            val textH = labelPaint.textSize

            // Baselines closer than one text size collide, so the label moves down one line: with
            // text size 30, a previous baseline of 200 and a y of 190, baseline 205 becomes 235.
            // Because lastPos starts at 0, a label less than half a text size below y 0 is shifted
            // too.
            if (abs(valuePosY + textH / 2 - lastPos) < labelPaint.textSize) {
                valuePosY += labelPaint.textSize
            }

            canvas.drawText(NumberUtil.formatPrice(text), drawPosX, valuePosY + (labelPaint.textSize / 2), labelPaint)
            lastPos = valuePosY + (labelPaint.textSize / 2)
        }
    }

    override fun getLeftOffset(left: Int): Int {
        var maxTextWidth = 0f
        values.forEach {
            maxTextWidth = max(maxTextWidth, labelPaint.measureText(NumberUtil.formatPrice(it)))
        }
        // The margin is the wider of the given left offset and the widest formatted value, plus
        // padding.
        return (max(left, maxTextWidth.toInt()) + leftRightPadding).also {
            leftOffsetCache = it
        }
    }
}
