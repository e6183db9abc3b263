/*
 * Draws horizontal volume bars for ask and bid price levels on both sides of the vertical center
 * line of the chart's content area. setAskBid stores [price, volume] entries and records the
 * largest volume. prepareBar turns each entry into a cached rectangle: it maps price to a screen y
 * through the data provider's transform and scales volume so that maxVolume spans half the width.
 * onDraw paints those cached rectangles. Calls must run in the order setAskBid, prepareBar,
 * onDraw, and prepareBar must run again whenever data, content rect or transform change;
 * prepareBar and onDraw do nothing while isEnabled is false.
 */
package base.stock.chart.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.Pair

import base.stock.chart.utils.ChartDataProvider

import com.github.mikephil.charting.mod.dataprovider.DataProvider

class UsLv2MarketTapeRenderer(private val dataProvider: DataProvider) {

    /**
     * In each point, x holds the price and y holds the volume; neither is a screen coordinate.
     */
    private val askData = ArrayList<PointF>()
    private val bidData = ArrayList<PointF>()
    /**
     * Index-aligned with askData and filled by prepareBar; onDraw draws these as they are, so they
     * stay stale until prepareBar runs again.
     */
    private var askBarRect = arrayOfNulls<RectF>(0)
    private var bidBarRect = arrayOfNulls<RectF>(0)

    var isEnabled = false

    private val tmpPoint = FloatArray(2)
    private val askBarPaint = Paint()
    private val bidBarPaint = Paint()
    /**
     * Largest volume across both sides; it stays at this negative sentinel until setAskBid sees an
     * entry.
     */
    private var maxVolume = -Float.MAX_VALUE

    val PREF_VALUE_THEME_WHITE = 2


    /**
     * Each entry is [price, volume]. Points replace the existing lists, and maxVolume is
     * reset on every call. Returns (lowest, highest) price; with both lists empty it returns
     * (Float.MAX_VALUE, -Float.MAX_VALUE).
     */
    fun setAskBid(ask: List<List<Float>>, bid: List<List<Float>>): Pair<Float, Float> {
        var yMax = -Float.MAX_VALUE
        var yMin = Float.MAX_VALUE
        maxVolume = -Float.MAX_VALUE
        askData.clear()
        bidData.clear()
        for (entry in ask) {
            askData.add(PointF(entry[0], entry[1]))
            yMax = maxOf(yMax, entry[0])
            yMin = minOf(yMin, entry[0])
            maxVolume = maxOf(maxVolume, entry[1])
        }
        for (entry in bid) {
            bidData.add(PointF(entry[0], entry[1]))
            yMax = maxOf(yMax, entry[0])
            yMin = minOf(yMin, entry[0])
            maxVolume = maxOf(maxVolume, entry[1])
        }
        return Pair(yMin, yMax)
    }

    fun prepareBar() {
        if (!isEnabled) {
            return
        }
        // A new array is allocated only when the count changes; every slot still gets a fresh
        // RectF in the loops below.
        if (askBarRect.size != askData.size) {
            askBarRect = arrayOfNulls(askData.size)
        }
        if (bidBarRect.size != bidData.size) {
            bidBarRect = arrayOfNulls(bidData.size)
        }

        val contentRect = dataProvider.getContentRect()
        val centerX = contentRect.centerX()
        // the largest volume spans half of the content width
        val vp = contentRect.width() / 2f / maxVolume

        // ask bars grow to the right of the center line
        for (i in askData.indices) {
            val point = askData[i]
            val y = getYPosition(point.x)
            askBarRect[i] = RectF()
            val rect = askBarRect[i]!!
            rect.left = centerX.toFloat()
            rect.right = centerX + point.y * vp
            // Each bar is BAR_WIDTH tall and centered on the price's y; for y = 120 it spans 118.5
            // to 121.5.
            rect.top = y - BAR_WIDTH / 2f
            rect.bottom = y + BAR_WIDTH / 2f
        }

        // bid bars grow to the left of the center line
        for (i in bidData.indices) {
            val point = bidData[i]
            val y = getYPosition(point.x)
            bidBarRect[i] = RectF()
            val rect = bidBarRect[i]!!
            rect.left = centerX - point.y * vp
            rect.right = centerX.toFloat()
            rect.top = y - BAR_WIDTH / 2f
            rect.bottom = y + BAR_WIDTH / 2f
        }
    }

    /**
     * Only index 1 is set, and the transform rewrites the array in place, so index 0 holds
     * whatever is left and callers use only the y result.
     */
    private fun getYPosition(y: Float): Float {
        tmpPoint[1] = y
        dataProvider.transformPointArray(tmpPoint)
        return tmpPoint[1]
    }

    fun onDraw(canvas: Canvas) {
        if (!isEnabled) {
            return
        }
        // Draws whatever prepareBar last built; null slots are skipped.
        askBarRect.forEach { if (it != null) { canvas.drawRect(it, askBarPaint) } }
        bidBarRect.forEach { if (it != null) { canvas.drawRect(it, bidBarPaint) } }
    }

    companion object {

        const val BAR_WIDTH = 3f
    }

    init {
        // PREF_VALUE_THEME_WHITE is declared above this block, so it already holds 2 here. Any
        // theme other than that value uses the first color pair, and isRedDown swaps the ask and
        // bid colors.
        if (ChartDataProvider.getInstance().getCurrentTheme() != PREF_VALUE_THEME_WHITE) {
            if (!ChartDataProvider.getInstance().isRedDown) {
                askBarPaint.color = Color.parseColor("#24453c")
                bidBarPaint.color = Color.parseColor("#4d2632")
            } else {
                askBarPaint.color = Color.parseColor("#4d2632")
                bidBarPaint.color = Color.parseColor("#24453c")
            }
        } else {
            if (!ChartDataProvider.getInstance().isRedDown) {
                askBarPaint.color = Color.parseColor("#9de1c1")
                bidBarPaint.color = Color.parseColor("#ffb9ba")
            } else {
                askBarPaint.color = Color.parseColor("#ffb9ba")
                bidBarPaint.color = Color.parseColor("#9de1c1")
            }
        }
        // 230 of 255 leaves the bars slightly translucent.
        askBarPaint.alpha = 230
        bidBarPaint.alpha = 230
    }
}
