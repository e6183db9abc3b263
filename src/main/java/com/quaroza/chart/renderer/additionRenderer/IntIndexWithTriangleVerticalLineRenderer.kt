/*
 * Draws a vertical line at a fixed x index spanning the content area, with a filled triangle at
 * each end. The top triangle sits inside the content area, pointing down from the top edge. The
 * bottom triangle sits just below the content area, pointing up at the bottom edge. One shared
 * Path is reset before each triangle.
 */
package com.quaroza.chart.renderer.additionRenderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight

open class IntIndexWithTriangleVerticalLineRenderer(private val xIndex: Float) : AdditionRenderer() {
    protected var linePaint: Paint
    val path = Path()
    var maxX: Float = Float.MAX_VALUE

    init {
        // The default FILL style fills the triangles; strokeWidth 2 applies to the line.
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint.color = ChartConfig.HIGH_LIGHT_LINE_COLOR
        linePaint.strokeWidth = 2f
    }

    /**
     * One paint draws both triangles and the line, so this recolors all three.
     */
    fun setLineColor(color: Int) {
        linePaint.color = color
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        val chartContent = transformer.chartContent
        val value2PosX = transformer.value2PosX(xIndex)
        //画三角形
        path.reset()
        path.moveTo(value2PosX, chartContent.top + TRIANGLE_SIZE.toFloat())
        path.lineTo(value2PosX - TRIANGLE_SIZE, chartContent.top)
        path.lineTo(value2PosX + TRIANGLE_SIZE, chartContent.top)
        path.close()
        canvas.drawPath(path, linePaint)
        //画三角形
        path.reset()
        path.moveTo(value2PosX, chartContent.bottom)
        path.lineTo(value2PosX - TRIANGLE_SIZE, chartContent.bottom + TRIANGLE_SIZE)
        path.lineTo(value2PosX + TRIANGLE_SIZE, chartContent.bottom + TRIANGLE_SIZE)
        path.close()
        canvas.drawPath(path, linePaint)
        canvas.drawLine(value2PosX, chartContent.top,
                value2PosX, chartContent.bottom, linePaint)
    }

    companion object {
        /**
         * TRIANGLE_SIZE is in pixels; each triangle is 24 px wide at its base and 12 px tall.
         */
        const val TRIANGLE_SIZE = 12
    }
}
