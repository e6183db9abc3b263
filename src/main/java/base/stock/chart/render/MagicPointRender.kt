/*
 * Finds runs of nine time-chart points that each move the same way as the point four places
 * earlier, then draws a line, marker, count label and dashed leader for each run. prepare rebuilds
 * indexMap from the provider's entries through getMagicPoints. drawMagicPoints then reads
 * indexMap, lastLength and the pre/post-market flag and draws onto the caller's point array.
 * prepare must therefore run after the data changes and before drawing. Paints, marker bitmaps and
 * their vertically flipped twins are built once at construction and reused on every draw.
 */
package base.stock.chart.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

import androidx.core.graphics.drawable.toBitmap

import base.stock.chart.dataprovider.TimeChartDataProvider
import base.stock.chart.utils.ChartDataProvider
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.github.mikephil.charting.mod.R
import com.quaroza.kernel.data.chart.TimeData
import com.quaroza.kernel.data.chart.TimeEntry

import kotlin.math.max
import kotlin.math.min

class MagicPointRender(private val dp: TimeChartDataProvider) {

    /**
     * Pre-market point count and post-market start offset, overwritten from the Pair arguments at
     * the start of each drawMagicPoints call.
     */
    var preMarketPointCountUs = 0
    var postMarketStartOffsetUs = 0


    //训练手感设置 -----------
    private var shift = 4  //当前柱比倒数第四根柱子 上一个分时涨 | 跌
    private var cycleLimit = 9  //连续上涨（下跌）达到9个点
    //训练手感设置 ----------

    // indexMap key为起始点 value为是否为连续上涨
    private val indexMap = hashMapOf<Int, Boolean>()

    private val textSize = 9f
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textRect = Rect()
    /**
     * Label for completed runs, so it always shows the value cycleLimit had at construction.
     */
    private val text = cycleLimit.toString()

    // 最后一段尚未达到 cycleLimit 的连续长度
    private var lastLength = 0

    // rise prepare
    private val riseMarker = ResourceUtil.getDrawable(R.drawable.ic_chart_magic_marker)!!.apply {
        // Marker tinted with the rise colour; the down marker below is the same drawable tinted
        // with the down colour.
        setTint(ColorConfigs.getRiseColor())
    }.toBitmap()

    // down prepare
    private val downMarker = ResourceUtil.getDrawable(R.drawable.ic_chart_magic_marker)!!.apply {
        setTint(ColorConfigs.getDownColor())
    }.toBitmap()

    // 当前点 的三角标
    private val currentMarker = ResourceUtil.getBitmap(R.drawable.chart_magic_point_current)

    //翻转矩阵
    private val matrix = Matrix().apply { preScale(1f, -1f) }

    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // dash 虚线
    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // rise 红绿色
    private val risePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // decline 红绿色
    private val declinePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Run lines are drawn this much thicker than the caller's rise and decline paint strokes.
     */
    private val lineMultiple = 1.2f

    /**
     * Maps each marker bitmap to its vertically mirrored copy and back, so one lookup toggles
     * orientation when a marker would leave the canvas.
     */
    private val bitmapMapper: HashMap<Bitmap, Bitmap> = hashMapOf()

    /**
     * Mirrored copies made with the vertical flip matrix; they point the opposite way from their
     * sources.
     */
    private val flipRiseMarker: Bitmap = Bitmap.createBitmap(riseMarker, 0, 0, riseMarker.width, riseMarker.height, matrix, false)
    private val flipDownMarker: Bitmap = Bitmap.createBitmap(downMarker, 0, 0, downMarker.width, downMarker.height, matrix, false)
    private val flipCurrentMarker: Bitmap = Bitmap.createBitmap(currentMarker, 0, 0, currentMarker.width, currentMarker.height, matrix, false)

    /**
     * Guards getMagicPoints against re-entry: a call made while another is still running returns
     * without touching indexMap.
     */
    @Volatile
    private var preparing = false

    /**
     * Set from prepare's argument; when true, drawMagicPoints drops runs that start before the
     * pre-market count or too close to the post-market offset.
     */
    private var skipPrePostMarket = false

    init {
        bitmapMapper[downMarker] = flipDownMarker
        bitmapMapper[flipDownMarker] = downMarker
        bitmapMapper[riseMarker] = flipRiseMarker
        bitmapMapper[flipRiseMarker] = riseMarker
        bitmapMapper[currentMarker] = flipCurrentMarker
        bitmapMapper[flipCurrentMarker] = currentMarker

        // Text size is converted from sp to pixels. The height of the first character of text is
        // measured once into textRect and later used to place labels inside markers.
        textPaint.textSize = DensityUtil.sp2px(dp.context, textSize).toFloat()
        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.strokeWidth = 1f
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = ResourceUtil.getDefaultFont(dp.context)
        textPaint.getTextBounds(text, 0, 1, textRect)

        dashPaint.style = Paint.Style.FILL
        // 4px dashes with 4px gaps for the leader line from the run's last point to its marker.
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)

        risePaint.style = Paint.Style.FILL
        risePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        declinePaint.style = Paint.Style.FILL
        declinePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        currentPaint.style = Paint.Style.FILL
        currentPaint.color = ResourceUtil.getColor(R.color.orange_ff68)
        currentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

    }

    fun prepare(isPrePostMarketShown: Boolean) {
        skipPrePostMarket = isPrePostMarketShown
        // indexMap is cleared even when there are no entries, so an empty data set draws nothing.
        indexMap.clear()
        if (dp.data != null && (dp.data as TimeData).entries?.isNotEmpty() == true) {
            getMagicPoints((dp.data as TimeData).entries)
        }
    }

    fun isDuringMarket(): Boolean {
        return ChartDataProvider.getInstance().isDuringMarket(dp.contract)
    }


    /**
     * Works in two passes: first it classifies each point against the point shift places back,
     * then it scans those results for runs in the same direction.
     */
    private fun getMagicPoints(entries: List<TimeEntry>) {
        if (preparing) return
        preparing = true
        lastLength = 0

        val testResult = arrayListOf<Boolean?>()

        for (i in entries.indices) {
            val point = entries[i] //点

            // The first shift points have no earlier point and, like equal prices, give null,
            // which breaks any run.
            val shiftPoint = entries.getOrNull(i - shift)
            if (shiftPoint != null) {

                when {
                    point.price > shiftPoint.price -> {
                        testResult.add(true)
                    }
                    point.price < shiftPoint.price -> {
                        testResult.add(false)
                    }
                    else -> {
                        testResult.add(null)
                    }
                }
            } else {
                testResult.add(null)
            }
        }

        // up is the current run's direction and cycleBreak is its start index; -1 means no run is
        // open.
        var up: Boolean? = null
        var cycleBreak = -1
        for (i in testResult.indices) {
            if (testResult[i] != null) {
                if (up == testResult[i] && up != null) {
                    // Run length is inclusive: a run starting at 4 that is still rising at 12
                    // gives 12-4+1 = 9, so indexMap[4] = true is stored. The scan then resets, and
                    // the next non-null result starts a fresh run.
                    if (i - cycleBreak + 1 == cycleLimit && cycleBreak >= 0) {
                        indexMap[cycleBreak] = up
                        cycleBreak = -1
                        up = null
                        continue
                    } else if (i == testResult.size - 1) {
                        if (i - cycleBreak + 1 in 6 until cycleLimit) {
                            if (isDuringMarket()) {
                                indexMap[cycleBreak] = up
                                lastLength = i - cycleBreak + 1
                            }
                        }
                    }
                } else {
                    // A change of direction, or the first result after a reset, starts a new run
                    // at this index.
                    up = testResult[i]
                    cycleBreak = i
                }
            } else {
                cycleBreak = -1
                up = null
            }
        }

        preparing = false
    }

    fun drawMagicPoints(mDrawCanvas: Canvas, minHoursDrawablePoints: FloatArray, pointCount: Int, mRisePaint: Paint, mDeclinePaint: Paint, preMarketStartFullCount: Pair<Int, Int>, afterHoursStartFullCount: Pair<Int, Int>) {
        preMarketPointCountUs = preMarketStartFullCount.second
        postMarketStartOffsetUs = afterHoursStartFullCount.second
        risePaint.color = mRisePaint.color
        risePaint.strokeWidth = mRisePaint.strokeWidth * lineMultiple

        declinePaint.color = mDeclinePaint.color
        declinePaint.strokeWidth = mDeclinePaint.strokeWidth * lineMultiple

        currentPaint.strokeWidth = mRisePaint.strokeWidth * lineMultiple

        // Each point takes four floats in minHoursDrawablePoints, so index n maps to offset n shl
        // 2, with x at +0 and y at +1.
        indexMap.entries.forEach { entry ->
            if (!skipPrePostMarket || (entry.key >= preMarketPointCountUs && entry.key < postMarketStartOffsetUs - cycleLimit)) {
                val paint: Paint
                var bitmap: Bitmap
                val text: String
                val rightIndex: Int
                // A run that ends before pointCount, or any run when lastLength is zero, is drawn
                // as completed: for key 10, rightIndex = 19 shl 2 = 76. Otherwise it is the
                // in-progress run, drawn with the orange current paint up to the second-to-last
                // point and labelled with lastLength.
                if (entry.key + cycleLimit < pointCount || lastLength <= 0) {
                    paint = if (entry.value) declinePaint else risePaint
                    bitmap = when {
                        entry.value -> downMarker
                        !entry.value -> flipRiseMarker
                        else -> riseMarker
                    }
                    textPaint.color = paint.color
                    dashPaint.color = paint.color
                    text = this@MagicPointRender.text
                    rightIndex = (entry.key + cycleLimit) shl 2
                } else {
                    paint = currentPaint
                    bitmap = if (entry.value) currentMarker else flipCurrentMarker
                    rightIndex = (pointCount - 2) shl 2
                    textPaint.color = paint.color
                    dashPaint.color = paint.color
                    text = lastLength.toString()
                }

                var xPositionRightIndex = rightIndex
                var x = if (xPositionRightIndex in 0..minHoursDrawablePoints.lastIndex) minHoursDrawablePoints[xPositionRightIndex] else -1f
                // 向左查找第一个有效的 x 坐标
                while (x <= 0) {
                    xPositionRightIndex -= 4
                    x = if (xPositionRightIndex in 0..minHoursDrawablePoints.lastIndex) minHoursDrawablePoints[xPositionRightIndex] else -1f
                }
                val leftIndex = entry.key shl 2
                // count is in floats, so for leftIndex 40 and a right offset of 76, drawLines
                // receives 36 floats starting at point 10.
                val count = xPositionRightIndex - leftIndex
                if (leftIndex + count > minHoursDrawablePoints.size) {
                    return@forEach
                }
                mDrawCanvas.drawLines(minHoursDrawablePoints, leftIndex, count, paint)

                var y = minHoursDrawablePoints[leftIndex + 1]

                // For a rising run the smallest y (highest on screen) is kept, and for a falling
                // run the largest, so the marker sits beyond the run's extreme.
                for (index in leftIndex..xPositionRightIndex step 4) {
                    y = if (entry.value) {
                        min(minHoursDrawablePoints[index + 1], y)
                    } else {
                        max(minHoursDrawablePoints[index + 1], y)
                    }
                }

                // The marker is shifted up by half its height for rising runs and down by half its
                // height for falling ones.
                var imageFixedY = 0.5f * bitmap.height * if (entry.value) -1f else 1f
                var valueFlip = entry.value
                // If the marker would cross the top or bottom edge of the canvas, it is swapped
                // for its mirrored twin, pointed the other way, and anchored at the run's last
                // point instead of its extreme.
                if (y + imageFixedY - bitmap.height < 0 || y + imageFixedY + bitmap.height > mDrawCanvas.height) {
                    bitmap = bitmapMapper[bitmap]!!
                    valueFlip = !valueFlip
                    imageFixedY = -imageFixedY
                    y = minHoursDrawablePoints[xPositionRightIndex + 1]
                }
                val rectTop = y + imageFixedY - if (valueFlip) bitmap.height else 0
                val rectCenter = y + imageFixedY
                val rectBottom = y + imageFixedY + if (!valueFlip) bitmap.height else 0

                mDrawCanvas.drawBitmap(bitmap, x - bitmap.width / 2, rectTop, null)
                // When valueFlip is true, the label's baseline sits the text height plus 6px below
                // the marker's top; otherwise it sits 6px above the marker's bottom.
                val textY = if (valueFlip) rectTop + textRect.height() + 6 else rectBottom - 6
                mDrawCanvas.drawText(text, x, textY, textPaint)
                // The dashed leader runs at the marker's x, from the last point's y to the
                // marker's centre.
                mDrawCanvas.drawLine(x, minHoursDrawablePoints[xPositionRightIndex + 1], x, rectCenter, dashPaint)
            }
        }
    }
}
