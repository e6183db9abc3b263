/*
 * Draws each data set's entries as filled or outlined circles and rectangles at their screen
 * positions. A data-change listener keeps dataPts, one row of interleaved x,y values per data set,
 * matched to the data. Each onDraw copies every row into drawablePts, converts that copy to screen
 * coordinates and draws one shape per pair, so dataPts stays in data units. calcMinMax pads the
 * axis ranges, and prepareMatrix or setMatrix shape fixMatrix. onDrawHighlight can search the
 * drawn points for the touched entry itself instead of deferring to the base class.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.ScattenEntry
import com.quaroza.chart.interfaces.IMatrixConsumer
import com.quaroza.chart.interfaces.OnDataChangedListener
import kotlin.math.pow
import kotlin.math.sqrt

class ScatterChartRenderer(data: Data<ScattenEntry>) : ChartRenderer<ScattenEntry>(data), IMatrixConsumer {

    private val renderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    internal var dataPts: Array<FloatArray> = emptyList<FloatArray>().toTypedArray()
    internal var drawablePts: Array<FloatArray> = emptyList<FloatArray>().toTypedArray()

    /**
     * The generated setter is renamed so it does not clash on the JVM with the explicit
     * setEnableSpaceStartEnd below.
     */
    @set:JvmName("assignEnableSpaceStartEnd")
    var enableSpaceStartEnd: Boolean = false
    fun setEnableSpaceStartEnd(value: Boolean) {
        this.enableSpaceStartEnd = value
    }
    /**
     * This is on by default, so the Y range gets 10% headroom above and below unless it is turned
     * off.
     */
    var enableSpaceTopBottom: Boolean = true
    /**
     * A property named isHighAccuracyTouchable gets a setter named setHighAccuracyTouchable, which
     * would clash with the function below, so the setter is renamed.
     */
    @set:JvmName("assignIsHighAccuracyTouchable")
    var isHighAccuracyTouchable: Boolean = false
    fun setHighAccuracyTouchable(value: Boolean) {
        isHighAccuracyTouchable = value
    }

    /**
     * A plain list is wrapped in a DataSet, which the next constructor wraps in a Data.
     */
    constructor(entries: List<ScattenEntry>) : this(DataSet(entries))

    constructor(dataSet: DataSet<ScattenEntry>) : this(Data<ScattenEntry>(dataSet))

    init {
        data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                val lineEntries = data.dataSets[0]
                if (dataPts.size != data.dataSets.size ||
                    data.dataSets.withIndex().any { (n, set) -> dataPts[n].size != set.dataCount * 2 }
                ) {
                    // Rows are rebuilt when the number of data sets or any set's count changes,
                    // and every row takes its length from its own data set's count.
                    dataPts =
                        Array(data.dataSets.size) { FloatArray(data.dataSets[it].dataCount * 2) }
                    drawablePts =
                        Array(data.dataSets.size) { FloatArray(data.dataSets[it].dataCount * 2) }
                }
                // Each entry fills two slots, x at 2i and y at 2i+1, so sets of 3 and 2 entries
                // give rows of 6 and 4 floats.
                data.dataSets.forEachIndexed { index, scattenEntries ->
                    val dataSet = scattenEntries
                    val size = dataSet.dataCount
                    for (i in 0 until size) {
                        val item = dataSet[i]
                        dataPts[index][i * 2] = item.x
                        dataPts[index][i * 2 + 1] = item.y.toFloat()
                    }
                }
            }
        })
        renderPaint.color = Color.WHITE
        renderPaint.strokeWidth = 3f
    }

    override fun calcMinMax() {
        super.calcMinMax()
        // The range is widened by 10% on each side, so minX 0 and maxX 100 become -10 and 110; an
        // empty range of 0 stays unchanged.
        if (enableSpaceStartEnd) {
            val rangeX = maxX - minX
            minX -= rangeX * 0.1f
            maxX += rangeX * 0.1f
        }

        if (enableSpaceTopBottom) {
            val rangeY = maxY - minY
            minY -= rangeY * 0.1f
            maxY += rangeY * 0.1f
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        val contentRect = chartContent
        for (i in drawablePts.indices) {
            // value2PosXY rewrites the array in place, so it gets a fresh copy each frame and
            // dataPts keeps the raw values.
            System.arraycopy(dataPts[i], 0, drawablePts[i], 0, drawablePts[i].size)
            value2PosXY(drawablePts[i])
        }
        // Only the right edge is scaled by phaseY, so right 800 with phaseY 0.5 clips drawing at x
        // 400.
        canvas.clipRect(contentRect.left, contentRect.top, contentRect.right * phaseY, contentRect.bottom)

        for ((index, item) in drawablePts.withIndex()) {
            var i = 0
            while (i < item.size) {
                // Every entry takes two floats, so i / 2 is the entry's index in its data set.
                val entry = data.dataSets[index][i / 2]
                // Hole entries are drawn as outlines and all other entries are filled.
                renderPaint.style = if (entry.isHole) Paint.Style.STROKE else Paint.Style.FILL
                renderPaint.color = data.getDataSet(index).getColor(i / 2)
                if (entry.shape == ScattenEntry.ScattenShape.RECT) {
                    // The rectangle is centred on the point and is entry.width wide and
                    // entry.height tall.
                    canvas.drawRect(drawablePts[index][i] - entry.width / 2f, drawablePts[index][i + 1] - entry.height / 2f,
                        drawablePts[index][i]  + entry.width / 2f, drawablePts[index][i + 1]  + entry.height / 2f,
                        renderPaint)
                } else {
                    // Any shape other than RECT is drawn as a circle with a diameter of
                    // entry.width.
                    canvas.drawCircle(drawablePts[index][i], drawablePts[index][i + 1],
                        entry.width / 2f, renderPaint)
                }
                i += 2
            }

        }
        canvas.restore()
    }

    /**
     * Holds either a fraction below 1 or a pixel value; prepareMatrix turns a fraction into
     * pixels.
     */
    private var leftRightMargin: Float = 0f

    override fun prepareMatrix(contentRect: RectF) {
        super.prepareMatrix(contentRect)
        if (leftRightMargin != 0f) {
            // margins below 1 are converted to pixels
            if (leftRightMargin < 1f) {
                // The converted value replaces the field, so later calls use it directly as
                // pixels.
                leftRightMargin = value2PosX(leftRightMargin)
            }
            // For a content area from x 100 to 1100 with a 50 px margin, scaleX is 0.9 and the
            // translation is 60, which maps 100 to 150 and 1100 to 1050.
            val scaleX = (contentRect.width() - leftRightMargin * 2) / contentRect.width()
            fixMatrix.reset()
            fixMatrix.postScale(scaleX, 1f)
            fixMatrix.postTranslate(leftRightMargin + contentRect.left * (1 - scaleX), 0f)
        }
    }

    override fun onDrawHighlight(canvas: Canvas) {
        // Without high-accuracy touch, highlighting is left entirely to the base class.
        if (!isHighAccuracyTouchable) {
            super.onDrawHighlight(canvas)
            return
        }
        if (highlight != null && data.dataSets.isNotEmpty()) {
            for ((index, item) in drawablePts.withIndex()) {
                var i = 0
                while (i < item.size) {
                    val entry = data.dataSets[index][i / 2]
                    // The match radius is the entry's full width, not half of it. Only the first
                    // matching entry in set and entry order gets highlight lines, because the
                    // method returns after drawing them.
                    if (calcDistance(drawablePts[index][i],
                            drawablePts[index][i + 1], highlight!!.x, highlight!!.y) < entry.width
                    ) {
                        for (lineRenderer in highlightLineRenderers) {
                            lineRenderer.onDraw(canvas, highlight, entry)
                        }
                        return
                    }
                    i += 2
                }
            }
        }
    }

    private fun calcDistance(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        // This is the straight-line distance, so the points (0,0) and (3,4) give 5.
        return sqrt((x1 - x2).toDouble().pow(2.0) + (y2 - y1).toDouble().pow(2.0))
    }

    fun setLeftRightChartMargin(margin: Float) {
        leftRightMargin = margin
    }

    override fun setMatrix(matrix: Matrix) {
        // The caller's matrix replaces the contents of fixMatrix rather than being combined with
        // it.
        fixMatrix.set(matrix)
    }
}
