/*
 * Sets up its own paint once, in init, and setLineColor can change it later. onDraw turns the
 * entry's x into a pixel column and strokes it between the content rect's top and bottom.
 */
package com.quaroza.chart.renderer.highlightRenderer

import android.graphics.Canvas
import android.graphics.Paint

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry

/**
 * 绘制垂直的高亮线，位于高亮点的 x 值处（不取整），贯穿整个图表高度。
 */
open class FloatIndexVerticalHighlightLineRenderer : HighlightRenderer() {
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
        // The line uses entry.x rather than highlight.x, so it sits on the data point and not on
        // the touch point.
        val x = transformer.value2PosX(entry.x)
        canvas.drawLine(x, chartContent.top, x, chartContent.bottom, linePaint)
    }
}
