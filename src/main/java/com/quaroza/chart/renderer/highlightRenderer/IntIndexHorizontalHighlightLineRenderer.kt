/*
 * Sets up its own 2 px paint in the chart's highlight colour in init, which setLineColor can
 * change later. onDraw turns the entry's value into a pixel row and strokes it from the content
 * rect's left edge to its right edge.
 */
package com.quaroza.chart.renderer.highlightRenderer

import android.graphics.Canvas
import android.graphics.Paint

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry

/**
 * 绘制水平的高亮线，位于高亮点的值处，横跨整个图表区域。
 */
open class IntIndexHorizontalHighlightLineRenderer : HighlightRenderer() {
    init {
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ChartConfig.HIGH_LIGHT_LINE_COLOR
            strokeWidth = 2f
        }
    }

    fun setLineColor(color: Int) {
        linePaint.color = color
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight, entry: IEntry) {
        val chartContent = transformer.chartContent
        // The line uses the entry's y, narrowed from Double to Float, rather than the touch y, so
        // it sits at the data value.
        val y = transformer.value2PosY(entry.y.toFloat())
        canvas.drawLine(chartContent.left, y, chartContent.right, y, linePaint)
    }
}
