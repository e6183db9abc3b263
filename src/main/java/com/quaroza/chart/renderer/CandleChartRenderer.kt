/*
 * Draws candlesticks for the first data set onto a canvas, turning each entry's open, close, high
 * and low values into pixels through the parent renderer's mapping helpers. prepareMatrix must run
 * first: it prepares the parent mapping, then resets a fix matrix that shifts content left by the
 * pixel position of minX plus the bar spacing, and the matrix property exposes that shift. Each
 * candle reuses one rect and one line buffer.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import base.stock.data.config.ColorConfigs
import com.quaroza.chart.data.CandleEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.interfaces.IMatrixProvider
import kotlin.math.abs
import kotlin.math.min

class CandleChartRenderer(data: Data<CandleEntry>) : ChartRenderer<CandleEntry>(data), IMatrixProvider {
    /**
     * Bar width in x-value units, so a body spans x ± 0.2; for example, x = 5 gives a body from
     * 4.8 to 5.2.
     */
    private val BAR_SPACE_PORTRAIT = 0.4f
    private var mEqualPaint: Paint
    private var mRisePaint: Paint
    private var mDeclinePaint: Paint
    private var barSpace = BAR_SPACE_PORTRAIT
    private val rect = RectF()
    private val candleLine = FloatArray(4)
    private val showCount = 30.0;
    override fun minY(min: Float, item: CandleEntry): Float {
        // Uses each entry's low rather than its close, so the lower wicks fit inside the y range.
        return min(min, item.getLow().toFloat())
    }

    override fun prepareMatrix(chartContent: RectF) {
        super.prepareMatrix(chartContent)
        fixMatrix.reset()
        val prepareOffsetX = value2PixelX(minX + barSpace)
        fixMatrix.postTranslate(-prepareOffsetX, 0f)
    }

    override val matrix: Matrix
        get() = fixMatrix

    override fun onDraw(canvas: Canvas) {
        val dataSet = data.getDataSet(0)
        val dataCount = dataSet!!.dataCount
        (0 until dataCount).forEach { index ->
            val item = dataSet[index]
            val entry = item as CandleEntry
            val x = entry.x
            val left = x - barSpace / 2
            val right = x + barSpace / 2
            // Top is the larger of open and close and bottom is the smaller, both in value units
            // until mapRect converts them.
            val top: Float = entry.getClose().coerceAtLeast(entry.getOpen()).toFloat()
            val bottom: Float = entry.getClose().coerceAtMost(entry.getOpen()).toFloat()
            rect.set(left, top, right, bottom)
            mapRect(rect)

            // Holds the x/high and x/low pairs; after value2PosXY, indices 1 and 3 are read as
            // pixel y values for the wick ends.
            candleLine[0] = x
            candleLine[1] = entry.getHigh().toFloat()
            candleLine[2] = x
            candleLine[3] = entry.getLow().toFloat()
            value2PosXY(candleLine)
            // Rise paint stays in use when the change state is anything other than -1, 0 or 1.
            var candlePaint = mRisePaint
            var candleLinePaint = mRisePaint
            // The first entry has no predecessor, so it passes null.
            when (entry.getChangeState(if (index > 0) dataSet[index - 1] as CandleEntry else null)) {
                -1 -> {
                    candlePaint = mDeclinePaint
                    candleLinePaint = mDeclinePaint
                    val top = rect.top
                    val bottom = rect.bottom
                }
                0 -> {
                    candlePaint = mEqualPaint
                    candleLinePaint = mEqualPaint
                }
                1 -> {
                    candlePaint = mRisePaint
                    candleLinePaint = mRisePaint
                    val bottom = rect.bottom
                    val top = rect.top
                }
            }
            //上影线
            canvas.drawLine(candleLine[0], rect.top, candleLine[0], candleLine[1], candleLinePaint)
            //下影线
            canvas.drawLine(candleLine[0], rect.bottom, candleLine[0], candleLine[3], candleLinePaint)

            // A body one pixel tall or less, such as when open equals close, is drawn as a
            // horizontal line so it stays visible.
            if (abs(rect.top - rect.bottom) <= 1) {
                canvas.drawLine(rect.left, rect.top, rect.right, rect.top, candlePaint)
            } else {
                // FILL is set on the shared paint each time because the same paint also draws the
                // wicks.
                candlePaint.style = Paint.Style.FILL
                canvas.drawRect(rect, candlePaint)
            }
        }
    }

    init {
        mEqualPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorConfigs.getColor(0.0)
        }
        mRisePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorConfigs.getRiseColor()
        }
        mDeclinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorConfigs.getDownColor()
        }

    }
}
