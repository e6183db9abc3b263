/*
 * Draws buy/sell dots, with optional labelled callouts below them, on one data set of the chart.
 * setMarkers supplies the markers. onDraw indexes them by entry index, walks the data set chosen
 * by whichLine, and calls drawMarker once per marked entry, or twice for a "T" marker. A callout
 * with a text label is drawn only for markers with byUser set; other markers get just the dot. One
 * Paint is shared by every drawMarker call, so each call sets its color, style and text size
 * before drawing.
 */
package com.quaroza.chart.renderer.additionRenderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils

import base.stock.data.config.ColorConfigs
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.tigerchart.R

class BuySellMarkerRenderer() : AdditionRenderer() {
    private val DOT_RADIUS: Float = DensityUtil.dp2px(2f).toFloat()
    /**
     * Half of a callout box that is 9 dp wide in English and 18 dp wide otherwise.
     */
    private val MARKER_WIDTH_HALF: Float = DensityUtil.dp2px(if (LanguageUtil.isEnglish()) 9f else 18f)/ 2f
    private val MARKER_HEIGHT: Int = DensityUtil.dp2px(10f)
    /**
     * MARKER_RADIUS and MARKER_OVERLAP are raw pixels, unlike the dp-converted sizes around them.
     */
    private val MARKER_RADIUS = 5f
    private val MARKER_OVERLAP = 10f
    private val MARKER_ARROW: Int = DensityUtil.dp2px(3f)
    /**
     * While null, onDraw finds no markers and draws nothing.
     */
    private var markers: List<BuySellMarker>? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var drawBuy = true
    private var drawSell = true
    private val fontMetrics = Paint.FontMetricsInt()
    /**
     * Index of the data set that gets markers; 0 selects the first one. An index at or past the
     * data set count draws nothing.
     */
    private var whichLine = 0
    private var iValueFormatter: IValueFormatter? = null

    init {
        paint.textAlign = Paint.Align.CENTER
    }

    constructor(drawBuy: Boolean, drawSell: Boolean) : this() {
        this.drawBuy = drawBuy
        this.drawSell = drawSell
    }

    constructor(whichLine: Int) : this() {
        this.whichLine = whichLine
    }

    constructor(iValueFormatter: IValueFormatter?) : this() {
        this.iValueFormatter = iValueFormatter
    }

    fun setValueFormatter(iValueFormatter: IValueFormatter?) {
        this.iValueFormatter = iValueFormatter
    }

    /**
     * Sets the same data set index as the whichLine constructor, despite the parameter name.
     */
    fun setWithLabel(withLabel: Int) {
        whichLine = withLabel
    }

    fun setMarkers(markers: List<BuySellMarker>?) {
        this.markers = markers
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        // Buy and sell colors come from ColorConfigs, keyed by a positive and a negative value.
        val buyColor = ColorConfigs.getColor(1.toDouble())
        val sellColor = ColorConfigs.getColor((-1).toDouble())

        // Non-Chinese locales get one-letter labels; otherwise the localized buy/sell strings are
        // read on every draw.
        val B = if (LanguageUtil.isNonChinese()) "B" else ResourceUtil.getString(R.string.mobile_comm_common_buy_in)
        val S = if (LanguageUtil.isNonChinese()) "S" else ResourceUtil.getString(R.string.mobile_comm_common_sell_out)

        for (i in 0 until chartRenderer.data.dataSets.size) {
            if (whichLine == i) {
                val markers = this.markers
                // If two markers share an index, associateBy keeps the later one.
                val markersMap = markers?.associateBy { it.index }
                val dataSet = chartRenderer.data.getDataSet(i) as DataSet<Entry>
                for (xIndex in 0 until dataSet.dataCount) {
                    val e = dataSet.get(xIndex) as Entry
                    val value = e.y.toFloat()
                    if (markersMap?.containsKey(xIndex) == true) {
                        markersMap?.get(xIndex)?.let { marker ->
                            if (marker.isT()) {
                                drawMarker(canvas, xIndex, value, buyColor, chartRenderer.chartContent, if (marker.byUser) B else "", false)
                                drawMarker(canvas, xIndex, value, sellColor, chartRenderer.chartContent, if (marker.byUser) S else "")
                            } else if (marker.isBuy()) {
                                drawMarker(canvas, xIndex, value, buyColor, chartRenderer.chartContent, if (marker.byUser) B else "")
                            } else {
                                drawMarker(canvas, xIndex, value, sellColor, chartRenderer.chartContent, if (marker.byUser) S else "")
                            }
                        }
                    }
                }
            }
        }
    }

    private fun drawMarker(canvas: Canvas,
                           xIndex: Int,
                           value: Float,
                           color: Int,
                           chartContent: RectF,
                           label: String,
                           overlap: Boolean = true) {
        // The transformer turns the entry index and y value into canvas pixels.
        val x = transformer.value2PosX(xIndex.toFloat())
        val y = transformer.value2PosY(value)
        paint.color = color
        paint.style = Paint.Style.FILL
        canvas.drawCircle(x, y, DOT_RADIUS, paint)
        // An empty label (a marker without byUser) leaves only the dot.
        if (!TextUtils.isEmpty(label)) {
            val startX = x
            val startY = y + DOT_RADIUS + if(overlap) 0f else MARKER_OVERLAP
            // A small triangle whose tip touches the bottom of the dot forms an up-pointing arrow,
            // 2 × MARKER_ARROW wide.
            val path = Path()
            path.fillType = Path.FillType.EVEN_ODD
            path.moveTo(startX, startY)
            path.lineTo(startX - MARKER_ARROW, startY + MARKER_ARROW)
            path.lineTo(startX + MARKER_ARROW, startY + MARKER_ARROW)
            path.lineTo(startX, startY)
            path.close()
            canvas.drawPath(path, paint)
            // The box top starts 1 px above the arrow base so no gap shows between them. It then
            // extends MARKER_HEIGHT down.
            canvas.drawRoundRect(x - MARKER_WIDTH_HALF,
                    y + DOT_RADIUS + MARKER_ARROW - 1 + if(overlap) 0f else MARKER_OVERLAP,
                    x + MARKER_WIDTH_HALF,
                    y + DOT_RADIUS + MARKER_ARROW + MARKER_HEIGHT.toFloat() + if(overlap) 0f else MARKER_OVERLAP,
                    MARKER_RADIUS,
                    MARKER_RADIUS, paint)
            // Switching the shared paint to white means the next drawMarker call must set the
            // color again, which it does at its start.
            paint.color = Color.WHITE
            paint.textSize = DensityUtil.dp2px(8f).toFloat()
            paint.getFontMetricsInt(fontMetrics)
            // Baseline = box centre − (top + bottom) / 2, which centres the glyphs vertically. For
            // example, with top = −10 and bottom = 3, the baseline falls 3.5 px below the centre.
            // MARKER_HEIGHT / 2 is integer division, so a height of 25 gives 12.
            canvas.drawText(label, x, y + DOT_RADIUS + MARKER_ARROW + MARKER_HEIGHT / 2 - (fontMetrics.top + fontMetrics.bottom) / 2f + if (overlap) 0f else MARKER_OVERLAP, paint)
        }
    }
}
