/*
 * Draws background grid lines at caller-chosen data values: each entry of xParts becomes a
 * vertical line and each entry of yParts a horizontal line across the chart content area, with
 * positions taken from the inherited transformer. Optionally a dashed grey line marks y value 0
 * when that position falls inside the content area.
 */
package com.quaroza.chart.renderer.backgroundRenderer

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint

import base.stock.tools.ResourceUtil

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight
import com.quaroza.tigerchart.R

class BgGridCustomRenderer(var xParts: FloatArray,
                           var yParts: FloatArray) : BgRenderer() {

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

        // Set on every draw because the zero-line step below leaves the shared paint dashed and
        // grey.
        linePaint.pathEffect = if (dashEffect) pathEffect else null//设置虚线
        linePaint.color = colorLine
        // Unlike the zero line, these positions are not checked against the content area before
        // drawing.
        for (xPart: Float in xParts) {
            val pixW = transformer!!.value2PosX(xPart)
            canvas.drawLine(pixW, minPixelY, pixW, maxPixelY, linePaint)
        }
        for (yPart: Float in yParts) {
            val pixH = transformer!!.value2PosY(yPart)
            canvas.drawLine(minPixelX, pixH, maxPixelX, pixH, linePaint)
        }

        if (yEnableDotZeroLine) {
            linePaint.pathEffect = pathEffect//设置虚线
            linePaint.color = colorLineZero
            val val0 = 0f
            val pixH0 = transformer!!.value2PosY(val0)
            // Inclusive on both edges, so a zero that lands exactly on the top or bottom border is
            // still drawn.
            val drawZeroLine = minPixelY <= pixH0 && pixH0 <= maxPixelY
            if (drawZeroLine) {
                canvas.drawLine(minPixelX, pixH0, maxPixelX, pixH0, linePaint)
            }
        }
        canvas.restore()
    }

}
