package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IValueFormatter

/**
 * Y labels drawn inside the chart content along its right edge, each just above its tick, so they
 * take no margin from the chart.
 */
open class InsetRightYLabelRenderer(labelCount: Int, formatter: IValueFormatter) : LabelRenderer(LabelType.YLabel) {
    private val padding = ChartConfig.XLABEL_MIN_SPACE

    init {
        this.labelCount = labelCount
        valueFormatter = formatter
        labelPaint.textAlign = Paint.Align.RIGHT
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        super.onDraw(canvas, highlight)
        val chartContent = transformer.chartContent
        for (label in labels) {
            val labelY = value2PosY(label) - padding
            if (labelY - labelPaint.textSize > chartContent.top && labelY < chartContent.bottom) {
                canvas.drawText(valueFormatter.formatValue(label.toDouble()), chartContent.right - padding, labelY, labelPaint)
            }
        }
    }
}
