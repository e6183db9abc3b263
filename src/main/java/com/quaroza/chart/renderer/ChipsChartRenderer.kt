/*
 * Draws bars for the first data set only. Each entry's x sets the bar's vertical position, and its
 * y sets the bar's length from zero. prepareMatrix builds fixMatrix, which matrix returns and the
 * inherited mapRect uses to turn value rectangles into pixels. The matrix shrinks the plot for
 * margins, bar room and value labels. onDraw snaps bars to a row grid derived from the canvas
 * height. getPixelData hit-tests the unsnapped rectangles from barToRect.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.PixelData
import com.quaroza.chart.interfaces.IMatrixProvider

import kotlin.math.roundToInt

class ChipsChartRenderer(data: Data<BarEntry>) : ChartRenderer<BarEntry>(data), IMatrixProvider {
    companion object {
        /**
         * Both constants are 1 dp rounded to pixels. drawData uses their sum as the pixel pitch of
         * one row, and each drawn bar is defaultBarWidth pixels tall.
         */
        val defaultBarWidth = DensityUtil.dp2px(1f).toFloat()
        val defaultBarSpace = DensityUtil.dp2px(1f).toFloat()
    }

    @set:JvmName("assignStartAtZero")
    var startAtZero: Boolean = false
    fun setStartAtZero(value: Boolean) {
        this.startAtZero = value
    }

    private val drawableRect = RectF()
    /**
     * 柱子画笔
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 第一个和最后一个 bar 离上下顶部边界的距离
     */
    @set:JvmName("assignOffset2ValueWidth")
    var offset2ValueWidth: Int = BarChartConfig.FIRST_LAST_BAR_MARGIN
    fun setOffset2ValueWidth(value: Int) {
        this.offset2ValueWidth = value
    }

    /**
     * 是否绘制无value 依然保留 value的空间
     *
     * 是否计算无value value所占的空间
     */
    @set:JvmName("assignKeepSpaceWhenDrawNoValue")
    var keepSpaceWhenDrawNoValue = true
    fun setKeepSpaceWhenDrawNoValue(value: Boolean) {
        this.keepSpaceWhenDrawNoValue = value
    }

    @set:JvmName("assignEnableFixMatrix")
    var enableFixMatrix = true
    fun setEnableFixMatrix(value: Boolean) {
        this.enableFixMatrix = value
    }

    /**
     * 数字文字画笔
     */
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = BarChartConfig.BAR_COLOR
        valuePaint.textAlign = Paint.Align.CENTER
        valuePaint.color = BarChartConfig.VALUE_TEXT_COLOR
        valuePaint.textSize = BarChartConfig.VALUE_TEXT_SIZE
    }

    /**
     * fixMatrix is reset so scales do not pile up across layouts. Example: a 200 px tall content,
     * a 3 px bar, a 2 px data-set space, one data set and a 10 px offset give scaleY = (200 - 5 -
     * 20) / 200 = 0.875.
     */
    override fun prepareMatrix(chartContent: RectF) {
        super.prepareMatrix(chartContent)

        fixMatrix.reset()

        val dataSetCount = data.dataSets.size.toFloat()
        val barWidth = ChipsChartRenderer.defaultBarWidth
        // 固定大小（像素）的柱子 缩放成相应比例
        val scaleY = if (enableFixMatrix) {
            // 启用FixMatrix时 每段空出来一块pixel大小和一个数据集空间大小
            (chartContent.height() - (barWidth + BarChartConfig.BAR_DATASET_SPACE) * dataSetCount - offset2ValueWidth * 2) / chartContent.height()
        } else
            1f
        // 不需要绘制value 且 不需要保留value空间时不做横向缩放
        val scaleX = if (!drawValue && ! keepSpaceWhenDrawNoValue)
            1f
        else
            (chartContent.width() - getMaxValueTextLength()) / chartContent.width()

        fixMatrix.postScale(scaleX, scaleY)

        // Scaling works from the top edge, so this shift moves the plot down by half the removed
        // height. In the example that is 12.5 px, which centres the plot.
        fixMatrix.postTranslate(0f, (1 - scaleY) * chartContent.height() / 2)
    }

    /**
     * Sorts a clone of each set's entries by y and measures only the formatted smallest and
     * largest values. It returns the wider of the two plus the bar-to-label gap; with no entries
     * it returns just the gap.
     */
    private fun getMaxValueTextLength(): Float {

        var maxLength = 0f

        data.dataSets?.forEach { dataSet ->
            val entries = dataSet.cloneEntries()
            if (entries.isNotEmpty()) {
                if (entries.size > 1)
                    entries.sortWith(kotlin.Comparator { t, t2 -> t.y.compareTo(t2.y) })
                val textMin = dataSet.valueFormatter.formatValue(entries[0].y)
                val textMax = dataSet.valueFormatter.formatValue(entries.last().y)
                maxLength = kotlin.math.max(valuePaint.measureText(textMin), maxLength)
                maxLength = kotlin.math.max(valuePaint.measureText(textMax), maxLength)
            }
        }
        return maxLength + BarChartConfig.VALUE_OFFSET_FROM_BAR
    }

    override fun value2PixelY(value: Float): Float = value2PosY(0f) - value2PosY(value)

    /**
     * The horizontal range comes from y, and its lower bound is clamped so it is never above zero.
     * The vertical range comes from x.
     */
    override fun minX(min: Float, item: BarEntry): Float = kotlin.math.min(min, kotlin.math.min(item.y.toFloat(), 0f))

    override fun maxX(max: Float, item: BarEntry): Float = kotlin.math.max(max, item.y.toFloat())

    override fun minY(min: Float, item: BarEntry): Float = kotlin.math.min(min, item.x)

    override fun maxY(max: Float, item: BarEntry): Float = kotlin.math.max(max, item.x)

    override fun onDraw(canvas: Canvas) {
        if (data.dataSets.isNotEmpty())
            drawData(data.dataSets[0], canvas)
    }

    private fun drawData(dataSet: DataSet<BarEntry>, canvas: Canvas) {
        // The row count is the canvas height divided by the row pitch, rounded. At 1 px each for
        // width and space, a 300 px canvas gives 150 rows, and step splits the vertical value
        // range into them.
        val availableBarCount = (canvas.height / (defaultBarWidth + defaultBarSpace)).roundToInt()
        val step = (maxY - minY) / availableBarCount
        if (dataSet.dataCount > 0) {
            if (dataSet.dataCount == 1) {
                barToRect(drawableRect, dataSet[0])
                // A single entry is drawn at its exact x, with no snapping to step.
                drawableRect.right *= phaseY
                paint.color = dataSet.getColor(0)
                canvas.drawRect(drawableRect, paint)
            } else {
                repeat(dataSet.dataCount) {
                    val entry = dataSet[it]
                    val nextBar = dataSet.getOrNull(it + 1)
                    // Raises the price to the next multiple of step, and a price already on a
                    // multiple moves up a full step. With step 4, x = 10 gives 12 and x = 12 gives
                    // 16.
                    val price = entry.x + (step - entry.x % step)
                    // The length is the mean of this entry's y and the next entry's y; the last
                    // entry uses its own y.
                    val lot = if (nextBar != null) (entry.y + nextBar.y) / 2 else entry.y
                    drawableRect.set(0f, price, lot.toFloat(), price)

                    mapRect(drawableRect)
                    // After mapping, the rectangle has zero height. Its height is rebuilt as
                    // defaultBarWidth pixels below the top, and then the right edge is scaled by
                    // phaseY in pixels.
                    drawableRect.set(drawableRect.left, drawableRect.top, drawableRect.right, drawableRect.top + defaultBarWidth)
                    drawableRect.right *= phaseY

                    paint.color = dataSet.getColor(it)
                    canvas.drawRect(drawableRect, paint)
                }
            }
        }
    }

    private fun barToRect(rectF: RectF, barEntry: BarEntry) {
        rectF.set(0f, barEntry.x, barEntry.y.toFloat(), barEntry.x)
        mapRect(rectF)
        rectF.set(rectF.left, rectF.top, rectF.right, rectF.top + defaultBarWidth)
    }

    override val matrix: Matrix
        get() = fixMatrix

    /**
     * Walks the first set's entries in order and returns the first rectangle that contains the
     * point. X is the entry index and Y is the horizontal value under the touch. Returns null when
     * there are no data sets or no rectangle matches.
     */
    override fun getPixelData(x: Float, y: Float): PixelData? {
        val pd = PixelData()
        if (data.dataSets.isEmpty()) return null
        val barEntryDataSet = data.dataSets[0]
        repeat(barEntryDataSet.dataCount) { j ->
            val barEntry = barEntryDataSet[j]
            barToRect(drawableRect, barEntry)
            if (drawableRect.contains(x, y)) {
                pd.setDataSetIndex(0)
                pd.setX(j.toFloat())
                pd.setY(pixel2valueX(x))
                return pd
            }
        }
        return null
    }
}
