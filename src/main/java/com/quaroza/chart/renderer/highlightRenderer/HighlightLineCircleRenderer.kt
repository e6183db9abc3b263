/*
 * Draws the superclass's vertical highlight line, then circles every line data set's point at the
 * highlighted x in that point's colour. circleStyle picks the marker: a translucent halo under a
 * solid dot, or a filled dot with a centre of circleCenterColor. Any other value gives an outline
 * ring over an erased hole. Circles need the chart renderer to be a LineChartRenderer; otherwise
 * only the line appears.
 */
package com.quaroza.chart.renderer.highlightRenderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import base.stock.tools.ColorUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.renderer.LineChartRenderer

class HighlightLineCircleRenderer: IntIndexVerticalHighlightLineRenderer() {

    /**
     * Renames the generated setter on the JVM so it does not clash with the explicit
     * setCircleStyle, which has the same Int signature.
     */
    @set:JvmName("assignCircleStyle")
    var circleStyle: Int = CIRCLE_STYLE_NORMAL
    fun setCircleStyle(value: Int) {
        this.circleStyle = value
    }
    /**
     * Shared and changed per point, so each style branch sets style and colour before drawing.
     */
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }
    /**
     * CLEAR mode erases whatever it covers, including the highlight line drawn just before.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2f
        style = Paint.Style.FILL_AND_STROKE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var circleCenterColor = Color.GREEN
    private val circleRadiusNormal = DensityUtil.dp2px(2.5f).toFloat()
    private val circleRadiusStar = ChartConfig.CIRCLE_RADIUS_STAR

    fun setCircleCenterColor(color: Int){
        this.circleCenterColor = color
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight, entry: IEntry) {
        super.onDraw(canvas, highlight, entry)

        val posX = entry.x
        val chartRenderer = chartRenderer as? LineChartRenderer ?: return
        // Scans every entry of every data set and matches on exact x equality, so several sets, or
        // several entries in one set, can each get a circle.
        chartRenderer.data.dataSets.forEach { dataSet: DataSet<out IEntry> ->
            for (i in 0 until dataSet.dataCount) {
                val e = dataSet[i] as IEntry
                if (e.x == posX) {
                    val circleCenterX = chartRenderer.value2PosX(posX)
                    val circleCenterY = chartRenderer.value2PosY(e.y.toFloat())
                    val circleColor = dataSet.getColor(i)

                    if (circleStyle == CIRCLE_STYLE_STAR){
                        circlePaint.apply {
                            style = Paint.Style.FILL
                            color = ColorUtil.getAlphaColor(0x66, circleColor)
                        }
                        // The halo uses the point colour at alpha 0x66 and 1.85 × the star radius,
                        // under a solid dot of the full radius.
                        canvas.drawCircle(circleCenterX, circleCenterY, 1.85f * circleRadiusStar, circlePaint)

                        circlePaint.color = circleColor
                        canvas.drawCircle(circleCenterX, circleCenterY, circleRadiusStar, circlePaint)
                    }else if (circleStyle == CIRCLE_STYLE_CIRCLE){
                        circlePaint.apply {
                            style = Paint.Style.FILL
                            color = circleColor
                        }
                        // Radii scale with the set's stroke width: with width 2, a 5 px disc gets
                        // a 3 px centre, leaving a 2 px coloured ring.
                        canvas.drawCircle(circleCenterX, circleCenterY, dataSet.strokeWidth * 2.5f, circlePaint)

                        circlePaint.color = circleCenterColor
                        canvas.drawCircle(circleCenterX, circleCenterY, dataSet.strokeWidth * 1.5f, circlePaint)
                    }
                    else{
                        circlePaint.style = Paint.Style.STROKE
                        circlePaint.color = circleColor
                        // Erases first, then strokes the ring, so the line does not show through
                        // the dot.
                        canvas.drawCircle(circleCenterX, circleCenterY, circleRadiusNormal, clearPaint)
                        canvas.drawCircle(circleCenterX, circleCenterY, circleRadiusNormal, circlePaint)
                    }
                }
            }
        }
    }

    companion object{
        const val CIRCLE_STYLE_NORMAL = 0
        const val CIRCLE_STYLE_STAR = 1
        const val CIRCLE_STYLE_CIRCLE = 2
    }
}
