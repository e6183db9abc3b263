/*
 * Draws one fixed string at a data coordinate, ending at that point horizontally (drawn textWidth
 * to its left). It is nudged inward when it lands on the top or bottom content edge.
 */
package com.quaroza.chart.renderer.additionRenderer

import android.graphics.Canvas
import android.graphics.Paint

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight

class CustomTextRenderer constructor(private val posXY: FloatArray, private val value: String)
    : AdditionRenderer() {
    var labelPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        labelPaint.textSize = ChartConfig.LABEL_TEXT_SIZE
        labelPaint.color = ChartConfig.LABEL_TEXT_COLOR
        labelPaint.typeface = ChartConfig.TYPE_FACE
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        // Cloning keeps the stored data coordinate unchanged, since value2PosXY converts in place
        // on every draw.
        val xy = posXY.clone()
        chartRenderer.value2PosXY(xy)
        val textWidth = labelPaint.measureText(value)
        // Despite the names, maxYAxisY holds the top pixel edge and minYAxisY the bottom one.
        val maxYAxisY = chartRenderer.chartContent.top
        val minYAxisY = chartRenderer.chartContent.bottom
        if (xy[1] <= maxYAxisY) xy[1] = xy[1] + ChartConfig.LABEL_TEXT_SIZE//画到最顶部的值
        if (xy[1] >= minYAxisY) xy[1] = xy[1] - ChartConfig.LABEL_TEXT_SIZE//画到最底部的值
        canvas.drawText(value, xy[0] - textWidth, xy[1], labelPaint)
    }

}
