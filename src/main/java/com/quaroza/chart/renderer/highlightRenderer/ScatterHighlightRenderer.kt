/*
 * Redraws the highlighted scatter point over itself at full opacity, outlined for hole entries and
 * filled otherwise. The entry must be a ScattenEntry, because the cast throws otherwise. Nothing
 * is drawn unless the chart renderer is a ScatterChartRenderer.
 */
package com.quaroza.chart.renderer.highlightRenderer

import android.graphics.Canvas
import android.graphics.Paint

import base.stock.tools.ColorUtil

import com.quaroza.chart.data.Highlight
import com.quaroza.chart.data.ScattenEntry
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.ScatterChartRenderer

/**
 * 绘制散点高亮显示
 */
class ScatterHighlightRenderer : HighlightRenderer() {

    init {
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 3f
        }
    }
    override fun onDraw(canvas: Canvas, highlight: Highlight, entry: IEntry) {
        val chartRenderer = chartRenderer as? ScatterChartRenderer ?: return
        val scatterEntry = entry as ScattenEntry

        linePaint.style = if (scatterEntry.isHole){
            Paint.Style.STROKE
        }else{
            Paint.Style.FILL
        }
        var color = 0
        // The colour comes from the data set slot holding this exact object, matched by identity;
        // if no slot holds it, the colour stays 0.
        loop@ for (dataSet in chartRenderer.data.dataSets){
            for (i in 0 until dataSet.dataCount){
                if (dataSet[i] === entry){
                    color = dataSet.getColor(i)
                    break@loop
                }
            }
        }
        linePaint.color = ColorUtil.getAlphaColor(255, color)

        val cx = transformer.value2PosX(scatterEntry.x)
        val cy = transformer.value2PosY(scatterEntry.y.toFloat())
        if (scatterEntry.shape == ScattenEntry.ScattenShape.RECT){
            // Each half-extent is 0.4 of the entry size, so the marker is 80% as wide and tall; a
            // circle uses only the width for its radius.
            canvas.drawRect(cx - .4f * scatterEntry.width, cy - .4f * scatterEntry.height,
                cx + .4f * scatterEntry.width, cy + .4f * scatterEntry.height, linePaint)
        }else {
            canvas.drawCircle(cx, cy, .4f*scatterEntry.width, linePaint)
        }
    }
}
