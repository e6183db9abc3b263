/*
 * Draws a shaded band over a chart: a filled rectangle from avg minus to avg plus the absolute sd
 * across the full x range, a dashed line at avg, dashed lines at both band edges, and optionally a
 * rounded label with the formatted avg at the right end. Values become pixels through the
 * inherited transformer, while the chart renderer supplies the content area, x range and phaseY.
 * onDraw clips to that area and reuses three paints, resetting their colors on each call.
 */
package com.quaroza.chart.renderer.additionRenderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint

import base.stock.tools.ResourceUtil

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.tigerchart.R

class ZoneRenderer(val avg: Double/* 基准线 */,
                   val avgColor: Int,
                   val sd: Double,
                   sdColor: Int,
                   val sdColorPlus: Int/* 上半部分线 */,
                   val sdColorMinus: Int/* 下半部分线 */) : AdditionRenderer() {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val zonePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Passes 0 for both boundary colors; a color int of 0 is fully transparent, so the band's edge
     * lines are drawn invisibly.
     */
    constructor(avg: Double, avgColor: Int, sd: Double, sdColor: Int) : this(avg, avgColor, sd, sdColor, 0, 0)

    init {
        linePaint.style = Paint.Style.FILL
        linePaint.strokeWidth = ResourceUtil.getDimension(R.dimen.one_dp)
        linePaint.color = avgColor
        linePaint.pathEffect = DashPathEffect(floatArrayOf(8.0f, 5.0f), 1f)
        textPaint.style = Paint.Style.FILL
        textPaint.strokeWidth = ResourceUtil.getDimension(R.dimen.one_dp)
        textPaint.textSize = ChartConfig.VALUE_TEXT_SIZE
        textPaint.color = avgColor
        zonePaint.style = Paint.Style.FILL
        zonePaint.strokeWidth = ResourceUtil.getDimension(R.dimen.one_dp)
        zonePaint.color = sdColor
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        val chartContent = chartRenderer!!.chartContent
        canvas.save()
        // With chartContent.right 800 and phaseY 0.5 the clip ends at x 400; the restore at the
        // end undoes it.
        canvas.clipRect(chartContent.left, chartContent.top, chartContent.right * chartRenderer!!.phaseY, chartContent.bottom)
        val xMin = transformer!!.value2PosX(chartRenderer!!.minX)
        val xMax = transformer!!.value2PosX(chartRenderer!!.maxX)
        val yMin = transformer!!.value2PosY(chartRenderer!!.minY)
        val yMax = transformer!!.value2PosY(chartRenderer!!.maxY)
        // Taking abs of sd keeps the band symmetric whatever its sign: avg 10 with sd -2 gives a
        // band from 8 to 12.
        val yZoneMin = transformer!!.value2PosY((avg - Math.abs(sd)).toFloat())
        val yZoneMax = transformer!!.value2PosY((avg + Math.abs(sd)).toFloat())
        val yAvg = transformer!!.value2PosY(avg.toFloat())
        canvas.drawRect(xMin, yZoneMax, xMax, yZoneMin, zonePaint)

        // Reset because the boundary lines below leave the shared paint in sdColorMinus from the
        // previous call.
        linePaint.color = avgColor
        canvas.drawLine(xMin, yAvg, xMax, yAvg, linePaint)

        if (drawAvgText) {
            if (avgColor != 0) {
                val value = yValueFormatter.formatValue(avg)
                val valueWidth = textPaint.measureText(value)
                val valueHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
                // The box is right-aligned to xMax, two corner radii wider than the text and
                // exactly one font height tall, centred on yAvg.
                val rectF = RectF(xMax - valueWidth - ChartConfig.RECT_RADIUS * 2, yAvg - valueHeight / 2,
                        xMax, yAvg + valueHeight / 2)
                textPaint.color = avgColor
                canvas.drawRoundRect(rectF, ChartConfig.RECT_RADIUS, ChartConfig.RECT_RADIUS, textPaint)
                textPaint.color = Color.WHITE
                // Because the box is exactly one font height tall, the baseline sits the font's
                // ascent below the box top, and x lands one radius in from the box's left edge.
                canvas.drawText(value, rectF.left + (rectF.width() - valueWidth) / 2, rectF.top +
                        (rectF.height() - valueHeight) / 2 + Math.abs(textPaint.fontMetrics.top), textPaint)
            }
        }

        linePaint.color = sdColorPlus
        canvas.drawLine(xMin, yZoneMax, xMax, yZoneMax, linePaint)
        linePaint.color = sdColorMinus
        canvas.drawLine(xMin, yZoneMin, xMax, yZoneMin, linePaint)

        canvas.restore()
    }

    /**
     * Renamed so the generated setter does not clash on the JVM with the explicit
     * setYValueFormatter below.
     */
    @set:JvmName("assignYValueFormatter")
    var yValueFormatter: IValueFormatter = IValueFormatter { it.toString() }
    fun setYValueFormatter(value: IValueFormatter) {
        this.yValueFormatter = value
    }
    @set:JvmName("assignDrawAvgText")
    var drawAvgText = true
    fun setDrawAvgText(value: Boolean) {
        this.drawAvgText = value
    }

}
