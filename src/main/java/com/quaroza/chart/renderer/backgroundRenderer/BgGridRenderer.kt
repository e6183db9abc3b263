/*
 * Draws an evenly spaced background grid over the chart content area: xParts equal columns and
 * yParts equal rows, with lines on both outer edges. The grid depends only on the content
 * rectangle's pixel edges. Only the optional dashed grey zero line goes through the inherited
 * transformer.
 */
package com.quaroza.chart.renderer.backgroundRenderer

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint

import base.stock.tools.ResourceUtil

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight
import com.quaroza.tigerchart.R

class BgGridRenderer(
        var xParts: Int,
        var yParts: Int
) : BgRenderer() {

    @set:JvmName("assignDashEffect")
    var dashEffect = false
    fun setDashEffect(value: Boolean) {
        this.dashEffect = value
    }
    var yEnableDotZeroLine = false

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    @set:JvmName("assignColorLine")
    var colorLine: Int = ChartConfig.AXIS_LINE_COLOR
    fun setColorLine(value: Int) {
        this.colorLine = value
    }
    private val colorLineZero = ResourceUtil.getColor(R.color.grey_8)
    private var pathEffect = DashPathEffect(floatArrayOf(8.0f, 5.0f), 1f)

    init {
        linePaint.style = Paint.Style.FILL
        linePaint.strokeWidth = 0.8f
        linePaint.color = colorLine
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        canvas.save()

        val chartContent = chartRenderer!!.chartContent

        val minPixelX = chartContent.left
        val maxPixelX = chartContent.right
        val minPixelY = chartContent.top
        val maxPixelY = chartContent.bottom

        // Dividing by at least 1 avoids division by zero; with a width of 300 and xParts 3 the
        // interval is 100, giving lines at left plus 0, 100, 200 and 300.
        val xInterval = Math.abs(maxPixelX - minPixelX) / Math.max(xParts.toFloat(), 1f)
        val yInterval = Math.abs(maxPixelY - minPixelY) / Math.max(yParts.toFloat(), 1f)

        linePaint.pathEffect = if (dashEffect) pathEffect else null//设置虚线
        linePaint.color = colorLine
        // Zero or negative parts draw no lines in that direction; otherwise parts + 1 lines are
        // drawn, including both content edges.
        if (xParts > 0) for (i in 0..xParts) canvas.drawLine(minPixelX + i * xInterval, minPixelY, minPixelX + i * xInterval, maxPixelY, linePaint)
        if (yParts > 0) for (i in 0..yParts) canvas.drawLine(minPixelX, minPixelY + i * yInterval, maxPixelX, minPixelY + i * yInterval, linePaint)

        // The zero line is always dashed and grey regardless of dashEffect. It is drawn only when
        // value 0 maps inside the content's vertical bounds, edges included.
        if (yEnableDotZeroLine) {
            linePaint.pathEffect = pathEffect//设置虚线
            linePaint.color = colorLineZero
            val val0 = 0f
            val pixH0 = transformer!!.value2PosY(val0)
            val drawZeroLine = minPixelY <= pixH0 && pixH0 <= maxPixelY
            if (drawZeroLine) {
                canvas.drawLine(minPixelX, pixH0, maxPixelX, pixH0, linePaint)
            }
        }
        canvas.restore()
    }

}
