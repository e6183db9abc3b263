/*
 * Draws step+1 evenly spaced value labels down the left or right edge of the chart content, plus
 * an optional zero label pinned to the pixel row of value 0. onDraw walks pixel rows from top to
 * bottom, converts each row back to a value through the transformer, and asks the optional
 * controller whether to draw it. When the zero label is drawn, any row label whose text box
 * overlaps it is skipped, so the two never overprint. The base class draws grid lines from the
 * labels array, so generateLabels should run before onDraw.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.Paint
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight
import kotlin.math.abs
import kotlin.math.max

/**
 * 网格Y轴标签渲染器
 */
class GridYLabelRenderer(val step: Int) : LabelRenderer(LabelType.YLabel) {
    private val tmpFloatArray = floatArrayOf(0f, 0f)

    /**
     * The property setter gets another JVM name so it does not clash with the explicit
     * setAlwaysDrawZero function, which compiles to the same JVM signature; the same pattern
     * repeats for the properties below.
     */
    @set:JvmName("assignAlwaysDrawZero")
    var alwaysDrawZero = false
    fun setAlwaysDrawZero(value: Boolean) {
        this.alwaysDrawZero = value
    }
    @set:JvmName("assignLabelAlignRight")
    var labelAlignRight = false
    fun setLabelAlignRight(value: Boolean) {
        this.labelAlignRight = value
    }
    @set:JvmName("assignLabelExtra")
    var labelExtra: String = ""
    fun setLabelExtra(value: String) {
        this.labelExtra = value
    }

    @set:JvmName("assignLabelDrawController")
    var labelDrawController: ILabelDrawController? = null
    fun setLabelDrawController(value: ILabelDrawController?) {
        this.labelDrawController = value
    }

    init {
        // Step divisions have step+1 boundaries, one label each.
        labelCount = step + 1
    }


    override fun generateLabels(min: Float, max: Float) {
        labels = FloatArray(step + 1)
        // max(step, 1) keeps a zero step from dividing by zero; for example min 0, max 100 and
        // step 4 give an interval of 25 and labels 0, 25, 50, 75, 100.
        val interval: Float = ((max - min) / max(step, 1))
        for (i in labels.indices) {
            labels[i] = (min + i * interval)
        }
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        super.onDraw(canvas, highlight)

        val chartContent = transformer.chartContent
        val minPixelY = chartContent.top
        val maxPixelY = chartContent.bottom
        // Pixel spacing between rows; a content top of 0, a bottom of 400 and step 4 give 100 px.
        val yInterval = abs(maxPixelY - minPixelY) / max(step.toFloat(), 1f)

        val textHeight = abs(labelPaint.fontMetrics.bottom - labelPaint.fontMetrics.top)
        labelPaint.textAlign = if (labelAlignRight) Paint.Align.RIGHT else Paint.Align.LEFT
        val xPos = if (labelAlignRight) chartContent.right else chartContent.left

        val labelZero = valueFormatter.formatValue(0.0)
        val pxY0 = transformer.value2PosY(0f)
        // The zero label sits above its line when a full text height fits below the content top,
        // otherwise it hangs below the line; labelZeroTop and labelZeroBottom bound its text box.
        val labelZeroAbove = pxY0 - textHeight >= minPixelY
        val labelZeroTop = if (labelZeroAbove) pxY0 - textHeight else pxY0
        val labelZeroBottom = if (labelZeroAbove) pxY0 else pxY0 + textHeight
        // The zero label is drawn only when requested and when its whole box lies inside the
        // content, so a zero outside the visible range is not drawn.
        val drawZero = alwaysDrawZero
                && labelZeroTop >= minPixelY
                && labelZeroBottom <= maxPixelY
        if (drawZero) {
            canvas.drawText(
                labelZero, xPos,
                if (labelZeroAbove)
                    pxY0 - abs(labelPaint.fontMetrics.bottom)
                else
                    abs(labelPaint.fontMetrics.top) + pxY0,
                labelPaint
            )
        }

        for (i in 0..step) {
            // Rows come from pixel positions rather than from labels; each row's value is read
            // from index 1 after pos2ValueXY converts the pixel pair.
            val pxY = minPixelY + i * yInterval
            tmpFloatArray[0] = xPos.toFloat()
            tmpFloatArray[1] = pxY
            transformer.pos2ValueXY(tmpFloatArray)
            val value = tmpFloatArray[1]
            // Without a controller every row is drawn; a controller sees the row's value and
            // index.
            if (labelDrawController == null || labelDrawController!!.isLabelDrawn(this, value, i)) {
                // Only the top row carries labelExtra.
                val label = if (i == 0) {
                    valueFormatter.formatValue(value.toDouble()) + labelExtra
                } else {
                    valueFormatter.formatValue(value.toDouble())
                }
                // The bottom row's text is drawn above its line, with the baseline lifted by the
                // descent, so it stays inside the content; every other row hangs below its line,
                // with the baseline lowered by the ascent.
                if (i == step) {
                    if (drawZero && isCross(
                            labelZeroTop,
                            labelZeroBottom,
                            pxY - textHeight,
                            pxY
                        )
                    ) {
                        // The bottom row's box ends at pxY; it is skipped when that box overlaps
                        // the zero label.
                        continue
                    }
                    canvas.drawText(
                        label,
                        xPos.toFloat(),
                        pxY - abs(labelPaint.fontMetrics.bottom),
                        labelPaint
                    )
                } else {
                    if (drawZero && isCross(
                            labelZeroTop,
                            labelZeroBottom,
                            pxY,
                            pxY + textHeight
                        )
                    ) {
                        // A hanging row's box starts at pxY; it is skipped on overlap with the
                        // zero label.
                        continue
                    }
                    canvas.drawText(
                        label,
                        xPos.toFloat(),
                        pxY + abs(labelPaint.fontMetrics.top),
                        labelPaint
                    )
                }
            }

        }
    }

    /**
     * True when the two spans overlap by more than a point. Spans that only
     * touch do not count.
     */
    private fun isCross(min1: Float, max1: Float, min2: Float, max2: Float): Boolean {
        return min1 < max2 && max1 > min2
    }


    /**
     * Lets callers suppress individual rows; it is consulted once per row on every draw.
     */
    interface ILabelDrawController {
        /**
         * 判断是否绘制该y轴的label
         */
        fun isLabelDrawn(labelRenderer: GridYLabelRenderer, value: Float, position: Int): Boolean
    }
}
