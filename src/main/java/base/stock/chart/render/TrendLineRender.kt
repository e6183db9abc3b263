/*
 * Draws a zigzag trend line over a day-K candle chart and builds a one-line text summary of that
 * trend. prepare runs a zigzag pass over closing prices and stores alternating high and low bar
 * indices in cornerIndexList. drawTrendLine and getTrendLineMessage both read that list, so
 * prepare must run after the chart data changes and before either of them. Drawing first goes to
 * an offscreen bitmap sized by setUpCanvas, which gets the polyline and hollow corner dots. That
 * bitmap is then copied onto the view canvas, clipped to the left fraction given by the
 * startAnimate progress. isEnable, flipped by toggleTrendLine, gates drawing, and a recycled or
 * resized bitmap is rebuilt on the next draw.
 */
package base.stock.chart.render

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import base.stock.data.ChartPeriod
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.nthLast
import base.stock.tools.data.removeLast
import base.stock.tools.hardware.DensityUtil

import com.github.mikephil.charting.mod.R
import com.github.mikephil.charting.mod.dataprovider.DataProvider
import com.quaroza.kernel.data.chart.CandleData
import com.quaroza.kernel.data.chart.CandleEntry

class TrendLineRender(val dp: DataProvider,
                      val view: View) {

    private var lineColor = ResourceUtil.getColorFromTheme(dp.context, R.attr.trendLineColor)

    private val lineWidth = DensityUtil.dp2px(1.5f).toFloat()

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
    }

    private val dotMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Painted in the item background colour with SRC mode, so its circles replace the pixels
        // inside each ring, including the trend line passing through it, which leaves the dots
        // hollow.
        color = ResourceUtil.getColorFromTheme(dp.context, R.attr.itemBgColor)
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = lineColor
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
    }

    private val bitmapPaint = Paint()

    private val eraser = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        // CLEAR mode wipes pixels to fully transparent whatever the colour, so old frames do not
        // pile up in the reused bitmap.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Bar indices of turning points in ascending order, alternating between highs and lows; it is
     * empty unless prepare found enough day-K data.
     */
    private val cornerIndexList = ArrayList<Int>()

    private val rectFTemp = RectF()

    private val rectTemp = Rect()

    private val path = Path()

    private val pathDot = Path()

    private val pathMask = Path()

    /**
     * Both stay 0 until setUpCanvas gets a positive size, and drawTrendLine does nothing while
     * either is 0.
     */
    private var canvasWidth = 0
    private var canvasHeight = 0

    /**
     * Starts at 1 so the whole line shows when no animation has run.
     */
    private var animateProgress = 1f

    private var bitmap: Bitmap? = null

    private var bitmapCanvas: Canvas? = null

    var isEnable = false

    fun prepare() {
        // More than 12 entries means the zigzag loop, which starts at index 12, runs at least once
        // and seeds two corners before the helpers read last().
        cornerIndexList.clear()
        (dp.data as? CandleData)?.let { candleData ->
            if (candleData.entries.size > 12 && ChartPeriod.isDayK(candleData.chartPeriod)) {
                cornerIndexList.addAll(zigzag(candleData.entries))
            }
        }
    }

    fun startAnimate() {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 1000
        valueAnimator.addUpdateListener {
            animateProgress = it.animatedValue as Float
            view.postInvalidate()
        }
        valueAnimator.start()
    }

    fun getTrendLineMessage(): String {
        val candleData = dp.data as? CandleData
        if (candleData != null && cornerIndexList.isNotEmpty()) {
            val latestPrice = candleData.entries.last().close
            val latestHighCorner: Double
            val preHighCorner: Double
            // When the newest corner is the latest bar itself, it is skipped and the two corners
            // before it are compared instead; otherwise the last two corners are used, with a
            // missing entry counting as 0.0.
            if (cornerIndexList.last() == candleData.entries.size - 1 && cornerIndexList.size >= 3) {
                latestHighCorner = candleData.entries[cornerIndexList.nthLast(2)].close
                preHighCorner = candleData.entries[cornerIndexList.nthLast(3)].close
            } else {
                latestHighCorner = candleData.entries.getOrNull(cornerIndexList.last())?.close ?: 0.0
                preHighCorner = candleData.entries.getOrNull(cornerIndexList.nthLast(2))?.close ?: 0.0
            }
            val time = TimeUtil.toDateCNShort(candleData.entries.last().time, candleData.timeZone)
            // Example: corner closes of 12 (latest) and 10 (previous) with a latest price of 9
            // give common_s_falling_trend, because 12 > 10 and 9 < 10.
            return when {
                latestHighCorner > preHighCorner -> {
                    if (latestPrice < preHighCorner) {
                        ResourceUtil.getString(R.string.common_s_falling_trend, time)
                    } else {
                        ResourceUtil.getString(R.string.common_s_falling_trend_with_fluctuatio, time)
                    }
                }
                else -> {
                    if (latestPrice > preHighCorner) {
                        ResourceUtil.getString(R.string.common_s_rising_trend, time)
                    } else {
                        ResourceUtil.getString(R.string.common_s_rising_trend_with_fluctuatio, time)
                    }
                }
            }
        }
        // Returned when there is no candle data or prepare found no corners.
        return ""
    }

    /**
     * Maps x values 0 and 1 into pixels and takes the difference, which is the pixel width of one
     * bar step; for example 100 and 112 give 12.
     */
    private fun barWidth(): Float {
        val floatArray = floatArrayOf(0f, 0f, 1f, 0f)
        dp.transformPointArray(floatArray)
        return floatArray[2] - floatArray[0]
    }

    fun drawTrendLine(canvas: Canvas, xLeft: Int, xRight: Int) {
        if (!isEnable) {
            return
        }
        if (canvasWidth == 0 || canvasHeight == 0) {
            return
        }
        // setUpCanvas and recycleBitmap recycle the bitmap without clearing the reference, so a
        // recycled bitmap is also rebuilt here.
        if (bitmap == null || bitmap?.isRecycled == true) {
            bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
            bitmapCanvas = Canvas(bitmap!!)
        }

        // Cleared before the early return below, so with no corners the bitmap is left blank.
        bitmapCanvas!!.drawRect(dp.contentRect, eraser)

        val candleData = dp.data as? CandleData
        if (cornerIndexList.isEmpty() || candleData == null) {
            return
        }
        // When corners lie left of the visible range, the last of them becomes the start so the
        // line enters from the left edge instead of starting at the first visible corner.
        val startIndex = if (cornerIndexList[0] <= xLeft) {
            cornerIndexList.lastOrNull { it <= xLeft }
        } else {
            cornerIndexList[0]
        }
        // In the same way, the first corner at or beyond xRight ends the line so it runs off the
        // right edge.
        val endIndex = if (cornerIndexList.last() >= xRight) {
            cornerIndexList.firstOrNull { it >= xRight }
        } else {
            cornerIndexList.last()
        }
        if (startIndex != null && endIndex != null) {
            path.reset()
            for (i in startIndex..endIndex) {
                if (i in cornerIndexList || i == startIndex || i == endIndex) {
                    val e = candleData.entries.getOrNull(i) ?: continue
                    // Adding 0.5 places the point at the bar's horizontal centre, and the y value
                    // is its close.
                    val xyFloatArray = floatArrayOf(e.xIndex + 0.5f, e.close.toFloat())
                    dp.transformPointArray(xyFloatArray)
                    val x = xyFloatArray[0]
                    val y = xyFloatArray[1]
                    if (path.isEmpty) {
                        path.moveTo(x, y)
                    } else {
                        path.lineTo(x, y)
                    }
                }
            }
            bitmapCanvas!!.drawPath(path, linePaint)
        }

        val candleWidth = barWidth()
        pathDot.reset()
        pathMask.reset()
        cornerIndexList.forEach { index ->
            if (index in xLeft..xRight) {
                val e = candleData.entries.getOrNull(index) ?: return@forEach
                val xyFloatArray = floatArrayOf(e.xIndex + 0.5f, e.close.toFloat())
                dp.transformPointArray(xyFloatArray)
                val x = xyFloatArray[0]
                val y = xyFloatArray[1]
                // Example: a bar width of 12 and a line width of 3 give a ring radius of 4 and a
                // mask radius of 3, so the mask drawn afterwards hollows out each ring.
                pathDot.addCircle(x, y, candleWidth / 3f, Path.Direction.CW)
                pathMask.addCircle(x, y, (candleWidth - lineWidth) / 3f, Path.Direction.CW)
            }
        }
        bitmapCanvas!!.drawPath(pathDot, dotPaint)
        bitmapCanvas!!.drawPath(pathMask, dotMaskPaint)

        rectFTemp.set(dp.contentRect)
        // Source and destination are the same rectangle, so nothing is scaled and only the left
        // part is revealed; for example a 600 px content width at progress 0.5 shows 300 px.
        rectFTemp.right = rectFTemp.left + rectFTemp.width() * animateProgress
        rectFTemp.round(rectTemp)
        canvas.drawBitmap(bitmap!!, rectTemp, rectFTemp, bitmapPaint)
    }

    /**
     * maxByOrNull and minByOrNull return the first extreme entry, and the result is an index
     * within the given list, so callers add their own offset.
     */
    private fun maxIndex(entries: List<CandleEntry>) = entries.indexOf(entries.maxByOrNull { it.close })
    private fun minIndex(entries: List<CandleEntry>) = entries.indexOf(entries.minByOrNull { it.close })

    private fun zigzagLowCorner(cornerIndexList: ArrayList<Int>, arr: List<CandleEntry>,
                                i: Int, rebound: Double, backStep: Int, depth: Int): Int {
        // This runs while the last corner is a high, and it returns -1 only when a new low has
        // been appended, which switches zigzag to looking for highs.
        var preDirection = 1
        val lastHighValue = arr[cornerIndexList.last()]
        val currentBarValue = arr[i]
        // When the bar is 5% or more below the previous low (rebound 0.95), recent swings within
        // depth bars are folded away two corners at a time; since count rises by 2 against
        // backStep 3, at most four corners are removed.
        if (cornerIndexList.size > 2 && currentBarValue.close <= arr[cornerIndexList.nthLast(2)].close * rebound) {
            var count = 0
            while (cornerIndexList.size > 2 && i - cornerIndexList.nthLast(2) < depth
                && count < backStep && currentBarValue.close <= arr[cornerIndexList.nthLast(2)].close * rebound) {
                cornerIndexList.removeLast()
                cornerIndexList.removeLast()
                count += 2
            }
            cornerIndexList.add(i)
            preDirection = -1
        } else if (currentBarValue.close <= lastHighValue.close * rebound) {
            cornerIndexList.add(i)
            preDirection = -1
        } else if (currentBarValue.close >= lastHighValue.close) {
            cornerIndexList.removeLast()
            cornerIndexList.add(i)
        }
        return preDirection
    }

    private fun zigzagHighCorner(cornerIndexList: ArrayList<Int>, arr: List<CandleEntry>,
                                 i: Int, rebound: Double, backStep: Int, depth: Int): Int {
        // This mirrors zigzagLowCorner for the case where the last corner is a low, using rebound
        // 1.05 and returning 1 once a new high has been appended.
        var preDirection = -1
        val lastLowValue = arr[cornerIndexList.last()]
        val currentBarValue = arr[i]
        if (cornerIndexList.size > 2 && currentBarValue.close >= arr[cornerIndexList.nthLast(2)].close * rebound) {
            var count = 0
            while (cornerIndexList.size > 2 && i - cornerIndexList.nthLast(2) < depth
                && count < backStep && currentBarValue.close >= arr[cornerIndexList.nthLast(2)].close * rebound) {
                cornerIndexList.removeLast()
                cornerIndexList.removeLast()
                count += 2
            }
            cornerIndexList.add(i)
            preDirection = 1
        } else if (currentBarValue.close >= lastLowValue.close * rebound) {
            cornerIndexList.add(i)
            preDirection = 1
        } else if (currentBarValue.close <= lastLowValue.close) {
            cornerIndexList.removeLast()
            cornerIndexList.add(i)
        }
        return preDirection
    }

    private fun zigzag(entries: List<CandleEntry>,
               depth: Int = 12, deviation: Double = 0.05, backStep: Int = 3): ArrayList<Int> {

        // With the default deviation of 0.05, a new corner needs a 5% move away from the last one.
        val upExtDeviation: Double = 1 + deviation
        val downExtDeviation: Double = 1 - deviation

        val cornerIndexList = ArrayList<Int>()

        var preDirection = 0
        var start = 0
        for (i in depth until entries.size step 1) {
            // On the first pass start is 0, so this takes the min and max close within the first
            // depth bars.
            if (i == depth) {
                var firstLocalMinimumIndex = minIndex(entries.subList(start, i))
                var firstLocalMaximumIndex = maxIndex(entries.subList(start, i))

                firstLocalMinimumIndex += start
                firstLocalMaximumIndex += start

                // 前递形态时，先记录局部最低点，即波段中的第一个点
                // 后递形态时，先记录局部最高点
                if (firstLocalMinimumIndex < firstLocalMaximumIndex) {
                    cornerIndexList.add(firstLocalMinimumIndex)
                    cornerIndexList.add(firstLocalMaximumIndex)
                    preDirection = 1
                } else {
                    cornerIndexList.add(firstLocalMaximumIndex)
                    cornerIndexList.add(firstLocalMinimumIndex)
                    preDirection = -1
                }
            } else if (preDirection <= 0) {
                preDirection = zigzagHighCorner(cornerIndexList, entries, i, upExtDeviation, backStep, depth)
            } else {
                preDirection = zigzagLowCorner(cornerIndexList, entries, i, downExtDeviation, backStep, depth)
            }
            start += 1
        }
        return cornerIndexList
    }

    fun toggleTrendLine(): Boolean {
        isEnable = !isEnable

        // Clears the content area when disabling, so the bitmap keeps no stale line if it is drawn
        // again later.
        if (!isEnable && bitmap?.isRecycled == false) {
            bitmapCanvas?.drawRect(dp.contentRect, eraser)
        }

        return isEnable
    }

    fun setUpCanvas(measuredWidth: Int, measuredHeight: Int) {
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return
        }

        // Recycling on a size change makes the next drawTrendLine create a bitmap at the new size.
        if (canvasWidth != measuredWidth || canvasHeight != measuredHeight) {
            canvasWidth = measuredWidth
            canvasHeight = measuredHeight
            if (bitmap?.isRecycled == false) {
                bitmap?.recycle()
            }
        }
    }

    fun recycleBitmap() {
        bitmap?.recycle()
    }

}
