/*
 * Draws a list of point labels. Each label gets a background-colored dot with a smaller
 * point-colored dot inside it, plus its text to the right, optionally on a background rectangle.
 * Labels are sorted by data y once, then drawn in that order. From the second label on, the text
 * is stepped upward until it clears the previous label's text position.
 */
package com.quaroza.chart.renderer.additionRenderer

import android.graphics.Canvas
import android.graphics.Paint

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight

class CustomTextLabelRenderer(var customTextLabels: List<CustomTextLabel>) : AdditionRenderer() {
    var labelPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        labelPaint.color = ChartConfig.LABEL_TEXT_COLOR
        labelPaint.typeface = ChartConfig.TYPE_FACE
        labelPaint.textAlign = Paint.Align.CENTER
        // sortedBy returns a new list ordered by the data y value, so the caller's order is not
        // kept.
        this.customTextLabels = customTextLabels.sortedBy { it.posXY[1] }
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        //仅支持1条线，多线会重叠
        var lastLabelTop = 0f
        for (customTextLabel in customTextLabels) {
            // Cloning keeps value2PosXY, which converts in place, from turning the stored data
            // coordinates into pixels.
            val posXY = customTextLabel.posXY.clone()
            labelPaint.textSize = customTextLabel.textSize
            chartRenderer.value2PosXY(posXY)
            val textWidth = labelPaint.measureText(customTextLabel.value)
            val minYAxisY = chartRenderer.chartContent.top
            val maxYAxisY = chartRenderer.chartContent.bottom
            // A point at or beyond the content top or bottom is moved inward by LABEL_TEXT_SIZE.
            if (posXY[1] <= minYAxisY) posXY[1] = posXY[1] + ChartConfig.LABEL_TEXT_SIZE
            if (posXY[1] >= maxYAxisY) posXY[1] = posXY[1] - ChartConfig.LABEL_TEXT_SIZE
            val radius = 10f
            val circleRadius = 5f
            val padding = 10f
            val textPadding = 5f
            //计算文字背景的开始位置
            val startX = posXY[0] + radius + padding + textPadding
            val startY = posXY[1]
            labelPaint.color = customTextLabel.bgColor
            //圆点
            canvas.drawCircle(posXY[0], startY, radius, labelPaint)
            labelPaint.color = customTextLabel.pointColor
            canvas.drawCircle(posXY[0], startY, circleRadius, labelPaint)

            var isExceedTop = false
            //lastLabelTop==0时表示画第一个标签
            if (lastLabelTop == 0f) isExceedTop = true
            if (!isExceedTop) {
                //与上一个标签重叠时向上移动
                while (posXY[1] >= lastLabelTop - labelPaint.textSize - padding) {
                    posXY[1] =  posXY[1] - ChartConfig.LABEL_TEXT_SIZE / 2
                }
            }
            labelPaint.color = customTextLabel.bgColor
            //文字背景
            if (customTextLabel.drawTextBg) {
                canvas.drawRect(startX - textPadding, posXY[1] - labelPaint.textSize / 2 - 6f, startX + textWidth + padding, posXY[1] + labelPaint.textSize / 2 + 6f, labelPaint)
            }
            //文字
            labelPaint.color = customTextLabel.textColor
            // With CENTER alignment, x is the text midpoint. Adding textSize/3 to y roughly
            // centres the glyphs on the line.
            canvas.drawText(customTextLabel.value, startX + textWidth / 2, posXY[1] + labelPaint.textSize / 3, labelPaint)
            // The shifted y is stored, so the next label is measured against where this text was
            // actually drawn.
            lastLabelTop = posXY[1]
        }
    }
}
