/*
 * Marks the overall highest and lowest y across every data set. Each extreme gets a dot, a value
 * label offset sideways, and a dashed vertical line running down to the bottom of the chart
 * content. onDraw first scans all entries and records each extreme's x, value and a data set
 * colour. It then calls drawCircleAndValues for each enabled extreme. That method mutates the
 * shared paint's path effect, style, text alignment and colour on every call, which is why each
 * step resets what it needs.
 */
package com.quaroza.chart.renderer.additionRenderer

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.tigerchart.R

/**
 * 最大/最小值虚线标签
 */
class MinValueDotLineRenderer : AdditionRenderer() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Renamed so the generated setter does not clash with the explicit setDrawMax below.
     */
    @set:JvmName("assignDrawMax")
    var drawMax = true
    fun setDrawMax(value: Boolean) {
        this.drawMax = value
    }
    /**
     * No explicit setter is needed, so Kotlin's generated setDrawMin is used.
     */
    var drawMin = true
    /**
     * When set, it replaces the default price formatting of the label.
     */
    @set:JvmName("assignIValueFormatter")
    var iValueFormatter: IValueFormatter? = null
    fun setIValueFormatter(value: IValueFormatter?) {
        this.iValueFormatter = value
    }

    /**
     * Applied only to the vertical line. drawCircleAndValues clears it first, so the dot and text
     * are solid.
     */
    val pathDashEffect = DashPathEffect(floatArrayOf(8f, 5f), 1f)
    private val linePath = Path()

    init {
        paint.textSize = ChartConfig.VALUE_TEXT_SIZE
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = ChartConfig.TYPE_FACE
        paint.color = ChartConfig.LABEL_TEXT_COLOR
        paint.strokeWidth = ResourceUtil.getDimension(R.dimen.one_dp)
        paint.style = Paint.Style.STROKE
    }

    public override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        val size = chartRenderer.data.dataSets.size
        var maxValue = -Double.MAX_VALUE
        var minValue = Double.MAX_VALUE
        // If there are no entries, both positions stay 0 and the values keep their sentinels.
        var minPos = 0f
        var maxPos = 0f
        var minValueColor = 0
        var maxValueColor = 0
        for (i in 0..size - 1) {
            val entries = chartRenderer.data.getDataSet(i)
            for (j in 0..entries.dataCount - 1) {
                val entry = entries[j] as Entry
                val entryY = entry.y
                // The strict comparison keeps the first lowest entry. The max test uses <=, so it
                // keeps the last highest one: for y values 5, 9, 9 the max is taken at the third
                // entry's x.
                if (minValue > entryY) {
                    minValue = entryY
                    minPos = entry.x
                    // The colour is looked up with the data set index i, not with the entry index
                    // j.
                    minValueColor = entries.getColor(i)
                }
                if (maxValue <= entryY) {
                    maxValue = entryY
                    maxPos = entry.x
                    maxValueColor = entries.getColor(i)
                }
            }
        }
        if (drawMax) {
            drawCircleAndValues(canvas, maxPos, maxValue, chartRenderer.chartContent, maxValueColor)
        }
        if (drawMin) {
            drawCircleAndValues(canvas, minPos, minValue, chartRenderer.chartContent, minValueColor)
        }

    }

    private fun drawCircleAndValues(canvas: Canvas, xIndex: Float, value: Double, chartContent: RectF, valueColor: Int) {
        paint.pathEffect = null
        var xPos = transformer.value2PosX(xIndex)
        val yPos = transformer.value2PosY(value.toFloat())
        var valueText: String = NumberUtil.formatPrice(value)
        if (iValueFormatter != null) valueText = iValueFormatter!!.formatValue(value)

        // Keep the label inside the chart content horizontally
        val textWid = paint.measureText(valueText)
        if (xPos - textWid / 2 < chartContent.left) {
            xPos += textWid / 2
        } else if (xPos + textWid / 2 > chartContent.right) {
            xPos -= textWid / 2
        }

        val halfTextHeight = paint.getTextSize() / 2
        paint.style = Paint.Style.FILL

        val arrowLength = 10
        // The label's baseline is 10 px plus half the text size below the point, so the text sits
        // just under it.
        val arrowYPos = yPos + arrowLength

        // The label colour is saved so the dot and text can use the data set colour. Restoring it
        // afterwards gives the dashed line the label colour.
        val temp = paint.color
        paint.color = valueColor
        canvas.drawCircle(xPos, yPos, 3f, paint)
        // Points in the right half get right-aligned text 40 px to their left. Other points get
        // left-aligned text 40 px to their right, which keeps the label toward the chart's centre.
        if (xPos > transformer.getChartContent().centerX()) {
            paint.textAlign = Paint.Align.RIGHT
            canvas.drawText(valueText, xPos - arrowLength * 4, arrowYPos + halfTextHeight, paint)

        } else {
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(valueText, xPos + arrowLength * 4, arrowYPos + halfTextHeight, paint)
        }
        paint.color = temp
        linePath.reset()
        linePath.moveTo(xPos, yPos)
        // The line runs from the point straight down to the bottom of the chart content.
        linePath.lineTo(xPos, transformer.getChartContent().bottom)
        paint.pathEffect = pathDashEffect
        paint.style = Paint.Style.STROKE
        canvas.drawPath(linePath, paint)
    }

}
