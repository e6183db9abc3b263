/*
 * Draws one vertical highlight line across the full height of the chart content at the highlighted
 * entry's x, replacing the base paint with a 2 px line in the configured colour.
 */
package com.quaroza.chart.renderer.highlightRenderer

import android.graphics.Canvas
import android.graphics.Paint

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry

import kotlin.math.min

/**
 * 绘制垂直的高亮线，x 取值不超过 [maxX]。
 */
open class IntIndexVerticalHighlightLineRenderer : HighlightRenderer() {
    init {
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ChartConfig.HIGH_LIGHT_LINE_COLOR
            strokeWidth = 2f
        }
    }

    fun setLineColor(color: Int) {
        linePaint.color = color
    }

    var maxX = Int.MAX_VALUE

    override fun onDraw(canvas: Canvas, highlight: Highlight, entry: IEntry) {
        val chartContent = transformer.chartContent
        // x is truncated to Int, then capped: with maxX 239, an entry at 250.7 draws at 239.
        val x = min(maxX, entry.x.toInt())
        val value2PosX = transformer.value2PosX(x.toFloat())
        canvas.drawLine(value2PosX, chartContent.top, value2PosX, chartContent.bottom, linePaint)
    }
}
