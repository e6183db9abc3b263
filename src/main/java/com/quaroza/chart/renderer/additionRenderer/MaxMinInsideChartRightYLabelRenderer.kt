/*
 * Writes y-axis value labels inside the right edge of the chart content for every data set. The
 * bounds come from scanning that set's entries, or from the chart's custom Y bounds when drawing
 * outside and both bounds are set. The max, the min and evenly spaced values between them are
 * formatted by the data set's formatter. Each label is drawn at the screen y of its value.
 */
package com.quaroza.chart.renderer.additionRenderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint

import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IEntry

class MaxMinInsideChartRightYLabelRenderer(private var drawMax: Boolean = true, private var drawMin: Boolean = true, private var inside: Boolean = true, private val labelCount: Int = 2)
: AdditionRenderer() {

    /** The label paint; callers may set its typeface and colour. */
    @get:JvmName("paintValue")
    val paint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.textSize = ChartConfig.VALUE_TEXT_SIZE
        paint.textAlign = Paint.Align.CENTER
    }

    /**
     * Accessor for Java callers under the conventional name.
     */
    fun getPaint(): TextPaint {
        return paint
    }

    public override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        for (i in 0..chartRenderer.data.dataSets.size - 1) {
            val dataSet = chartRenderer.data.getDataSet(i) as DataSet<IEntry>
            var minValue = Float.MAX_VALUE
            // Sentinel starting values. A data set with no entries leaves them unchanged on the
            // scan path, and they are then drawn as labels.
            var maxValue = -Float.MAX_VALUE

            // Custom bounds are used only when drawing outside and both bounds are set
            if (inside || (chartRenderer.customMaxY == -Float.MAX_VALUE || chartRenderer.customMinY == Float.MAX_VALUE)) {
                for (j in 0..dataSet.dataCount - 1) {
                    val e = dataSet.get(j) as IEntry
                    val y = e.y.toFloat()
                    if (minValue > y) {
                        minValue = y
                    }
                    if (maxValue <= y) {
                        maxValue = y
                    }
                }
            } else {
                maxValue = chartRenderer.customMaxY
                minValue = chartRenderer.customMinY
            }

            paint.color = ChartConfig.VALUE_TEXT_COLOR
            val xIndex = chartRenderer.data.dataSets.size - 1
            if (drawMax) {
                drawCircleAndValues(canvas, dataSet, xIndex, maxValue, chartRenderer.chartContent)
            }
            if (drawMin) {
                drawCircleAndValues(canvas, dataSet, xIndex, minValue, chartRenderer.chartContent)
            }
            // Intermediate labels appear only when both ends are drawn. For example, min 10, max
            // 40 and labelCount 4 give a step of 10 and labels at 20 and 30.
            if (drawMax && drawMin && labelCount > 2) {
                val step = (maxValue - minValue) / (labelCount - 1)
                for (j in 1..labelCount - 2) {
                    drawCircleAndValues(canvas, dataSet, xIndex, minValue + j * step, chartRenderer.chartContent)
                }
            }
        }
    }

    private fun drawCircleAndValues(canvas: Canvas, dataSet: DataSet<IEntry>, xIndex: Int, value: Float, chartContent: RectF) {
        transformer.value2PosX(xIndex.toFloat())
        val yPos = transformer.value2PosY(value)

        // The value is formatted by the data set's own formatter, not by a shared one.
        val valueText = dataSet.valueFormatter.formatValue(value.toDouble())

        val textWid = paint.measureText(valueText)
        // The paint is centre-aligned, so centring the text at half its width from the right edge
        // puts its right edge exactly on the content's right edge.
        val rightTextPos = chartContent.right - textWid / 2
        canvas.drawText(valueText, rightTextPos, yPos, paint)
    }
}
