/*
 * Draws one horizontal bar per entry for every data set. Bars of different sets sit side by side
 * around each entry's x, and each bar's length comes from its y. A data-change listener rebuilds
 * dataPts, a per-set, per-entry grid of value-space rectangles made by prepareBar, and barWidth's
 * setter triggers that rebuild. prepareMatrix fills fixMatrix, which matrix returns, to leave room
 * for margins and value labels. onDraw and getPixelData both read the stored rectangles and map
 * them to pixels.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.PixelData
import com.quaroza.chart.interfaces.IMatrixProvider
import com.quaroza.chart.interfaces.OnDataChangedListener

class HorizontalBarChartRenderer(data: Data<BarEntry>) : ChartRenderer<BarEntry>(data), IMatrixProvider {
    constructor(dataSet: DataSet<BarEntry>): this(Data<BarEntry>(dataSet))

    private val drawableRect = RectF()

    //设置矩形圆角
    @set:JvmName("assignRadius")
    var radius = 0f
    fun setRadius(value: Float) {
        this.radius = value
    }

    /**
     * dataPts[:dataSetIndex][:dataIndex0]
     */
    private var dataPts = arrayOf<Array<RectF?>>()
    /**
     * 第一个和最后一个 bar 离上下顶部边界的距离
     */
    @set:JvmName("assignOffset2ValueWidth")
    var offset2ValueWidth: Int = BarChartConfig.FIRST_LAST_BAR_MARGIN
    fun setOffset2ValueWidth(value: Int) {
        this.offset2ValueWidth = value
    }
    @set:JvmName("assignStartAtZero")
    var startAtZero: Boolean = true
    fun setStartAtZero(value: Boolean) {
        this.startAtZero = value
    }
    /**
     * Values of 1 or more are treated as pixels by prepareMatrix and onDraw; smaller values are
     * value units. Setting it notifies the data, so the listener rebuilds dataPts with the new
     * width.
     */
    @set:JvmName("assignBarWidth")
    @get:JvmName("readBarWidth")
    var barWidth: Float = BarChartConfig.BAR_WIDTH
        set(value) {
            field = value
            data.notifyDataChanged()
        }
    fun getBarWidth(): Float = barWidth
    fun setBarWidth(value: Float) {
        this.barWidth = value
    }

    /**
     * 是否绘制无value 依然保留 value的空间
     *
     * 是否计算无value value所占的空间
     */
    @set:JvmName("assignKeepSpaceWhenDrawNoValue")
    var keepSpaceWhenDrawNoValue = true
    fun isKeepSpaceWhenDrawNoValue(): Boolean = keepSpaceWhenDrawNoValue
    fun setKeepSpaceWhenDrawNoValue(value: Boolean) {
        this.keepSpaceWhenDrawNoValue = value
    }

    @set:JvmName("assignEnableFixMatrix")
    var enableFixMatrix = true
    fun isEnableFixMatrix(): Boolean = enableFixMatrix
    fun setEnableFixMatrix(value: Boolean) {
        this.enableFixMatrix = value
    }

    /**
     * 柱子画笔
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 数字文字画笔
     */
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // The outer array is replaced only when the number of sets changes, and each inner array
        // only when its set's entry count changes; then every rectangle is recomputed. Left is 0
        // or the current minX depending on startAtZero, and right is the entry's y.
        data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                val dateSet = data.dataSets
                val dataSetCount = dateSet.size

                if (dataPts.size != dataSetCount)
                    dataPts = Array(dateSet.size, { arrayOf<RectF?>() })

                repeat(dateSet.size) { index ->
                    val barEntryDataSet = dateSet[index]
                    if (dataPts.get(index).size != barEntryDataSet.dataCount)
                        dataPts.set(index, arrayOfNulls(barEntryDataSet.dataCount))
                }

                // dataPts[:dataSetIndex][:dataIndex0]
                repeat(dateSet.size) { i ->
                    val dataSet0 = dateSet.get(i)
                    repeat(dataSet0.dataCount) { j ->
                        val barEntry = dataSet0[j]
                        dataPts[i][j] = prepareBar(
                                if (startAtZero) 0f else minX,
                                barEntry.x, barEntry.y.toFloat(),
                                barEntry.x, dataSetCount.toFloat(), i.toFloat())
                    }
                }
            }
        })

        paint.color = BarChartConfig.BAR_COLOR
        valuePaint.textAlign = Paint.Align.CENTER
        valuePaint.color = BarChartConfig.VALUE_TEXT_COLOR
        valuePaint.textSize = BarChartConfig.VALUE_TEXT_SIZE
        valuePaint.typeface = ChartConfig.TYPE_FACE
    }

    fun setPaintShader(shader: Shader){
        paint.shader = shader
    }
    /**
     * 将value恢复原坐标系位置
     */
    override fun prepareMatrix(chartContent: RectF) {
        super.prepareMatrix(chartContent)

        fixMatrix.reset()

        val dataSetCount = data.dataSets.size.toFloat()
        // A width below 1 is in value units, so it is converted to pixels here. That way both
        // cases reserve room in pixels.
        val barWidthPixel: Float = if (barWidth >= 1f) {
            this.barWidth
        } else
            value2PixelY(barWidth)
        // 固定大小（像素）的柱子 缩放成相应比例
        val scaleY = if (enableFixMatrix) {
            // 启用FixMatrix时 每段空出来一块pixel大小和一个数据集空间大小
            (chartContent.height() - (barWidthPixel + BarChartConfig.BAR_DATASET_SPACE) * dataSetCount - offset2ValueWidth * 2) / chartContent.height()
        } else
            1f

        // 不需要绘制value 且 不需要保留value空间时不做横向缩放
        val scaleX = if (!drawValue && !keepSpaceWhenDrawNoValue)
            1f
        else
            (chartContent.width() - getMaxValueTextLength()) / chartContent.width()

        // Example: two sets, a 4 px bar, a 2 px space, a 10 px offset and a 200 px height give
        // scaleY = (200 - 12 - 20) / 200 = 0.84. The translate then moves the plot down 16 px to
        // centre it.
        fixMatrix.postScale(scaleX, scaleY)
        fixMatrix.postTranslate(0f, (1 - scaleY) * chartContent.height() / 2)
    }

    /**
     * Formats every y of every set and sorts the strings longest first by character count. Only
     * that string is measured, and the bar-to-label gap is added. Sets with no entries add
     * nothing.
     */
    private fun getMaxValueTextLength(): Float {

        var maxLength = 0f


        data.dataSets?.forEach { dataSet ->
            val texts = arrayOfNulls<String>(dataSet.dataCount)

            repeat(dataSet.dataCount) { index ->
                val digit = dataSet.valueFormatter.formatValue(dataSet[index].y)
                texts[index] = digit
            }
            if (texts.isNotEmpty()) {
                // 按文字长度降序
                if (texts.size > 1)
                    texts.sortWith(kotlin.Comparator { t, t2 -> compareValues(t2?.length, t?.length) })
                maxLength = kotlin.math.max(valuePaint.measureText(texts[0]), maxLength)
            }
        }
        return maxLength + BarChartConfig.VALUE_OFFSET_FROM_BAR
    }

    override fun value2PixelY(value: Float): Float = value2PosY(0f) - value2PosY(value)

    /**
     * When startAtZero is set, the horizontal range is widened to include zero. For example, y
     * values from 3 to 8 give a range of 0 to 8.
     */
    override fun calcMinMax() {
        super.calcMinMax()
        if (startAtZero) {
            minX = kotlin.math.min(0f, minX)
            maxX = kotlin.math.max(0f, maxX)
        }
    }

    override fun minX(min: Float, item: BarEntry): Float = kotlin.math.min(min, item.y.toFloat())

    override fun maxX(max: Float, item: BarEntry): Float = kotlin.math.max(max, item.y.toFloat())


    override fun minY(min: Float, item: BarEntry): Float = kotlin.math.min(min, item.x)

    override fun maxY(max: Float, item: BarEntry): Float = kotlin.math.max(max, item.x)

    /**
     * Centres a group of dataSetCount bars on the entry's x and returns the bar for set i. With
     * two sets, barWidth 4, space 2 and x = 100, the group starts at 100 - (1 + 4) = 95. That
     * gives 95..99 for set 0 and 101..105 for set 1, centred on 100.
     */
    fun prepareBar(left: Float, top: Float, right: Float, bottom: Float, dataSetCount: Float, i: Float): RectF {
        var tempTop = top

        // 中轴的位置 画笔的位置在bar的左侧垂直中心
        tempTop -= (dataSetCount - 1) * BarChartConfig.BAR_DATASET_SPACE / 2 + (dataSetCount / 2) * barWidth
        // bar + 间隔
        val space = (barWidth + BarChartConfig.BAR_DATASET_SPACE) * i
        return RectF(left, tempTop + space, right, tempTop + space + barWidth)
    }

    override fun onDraw(canvas: Canvas) {
        var index: Int
        val length = dataPts.size
        repeat(length) {
            val dataPt = dataPts[it]
            index = 0
            for (drawablePt in dataPt) {
                drawableRect.set(drawablePt!!)
                // Scaling right by phaseY in value space animates the length. The stored rectangle
                // keeps its value because drawableRect is a copy.
                drawableRect.right *= phaseY

                mapRect(drawableRect)

                // Bars taller than 30 px are trimmed to 30 px about their centre. A barWidth of 1
                // or more later replaces the height, so this cap only matters for fractional
                // widths.
                if (drawableRect.height() > 30) {
                    val middle = (drawableRect.top + drawableRect.bottom) / 2
                    drawableRect.top = middle - 15
                    drawableRect.bottom = middle + 15
                }


                // 校正 对齐像素 绘制更显清晰明亮
                drawableRect.top = (drawableRect.top + 0.5f).toInt().toFloat()

                // The top was just rounded to the nearest pixel, so 12.6 becomes 13. A pixel
                // barWidth then sets the bottom exactly from that top.
                if (barWidth >= 1f) {
                    drawableRect.bottom = drawableRect.top + barWidth
                }

                // index counts entries within the set, so the colour is chosen per entry. A radius
                // of 0 draws a plain rectangle; any other value draws rounded corners.
                paint.color = (data.dataSets[it].getColor(index))
                if (radius == 0f) {
                    canvas.drawRect(drawableRect, paint)
                }else{
                    canvas.drawRoundRect(drawableRect, radius, radius, paint)
                }
                // Passes the stored y before phaseY was applied; drawValues multiplies it by
                // phaseY so the label follows the growing bar.
                drawValues(canvas, drawablePt.right.toDouble(), it, drawableRect)
                index++
            }
        }
    }

    private fun drawValues(canvas: Canvas, value: Double, dataSetIndex: Int, drawableRect: RectF){
        if (!drawValue) return

        // Adding half the text size to the centre puts the baseline near the middle of the bar.
        // With centre alignment, the label's middle sits half its width plus the gap to the right
        // of the bar end.
        val y = drawableRect.centerY() + valuePaint.textSize / 2
        val x = drawableRect.right
        val valueFormatter = data.dataSets[dataSetIndex].valueFormatter
        val text = valueFormatter.formatValue(value * phaseY)
        canvas.drawText(text, x + valuePaint.measureText(text) / 2 + BarChartConfig.VALUE_OFFSET_FROM_BAR, y, valuePaint)
    }

    override val matrix: Matrix
        get() = fixMatrix

    /**
     * Checks each set in order against its stored rectangles mapped to pixels, without the phase,
     * the height cap or the rounding used in drawing. On the first hit it returns the set index,
     * the entry index as X and the horizontal value under x as Y; otherwise it returns null.
     */
    override fun getPixelData(x: Float, y: Float): PixelData? {
        val dataSetCount = data.dataSets.size
        val pd = PixelData()

        repeat(dataSetCount) { i ->
            val barEntryDataSet = data.dataSets[i]
            repeat(barEntryDataSet.dataCount) { j ->
                drawableRect.set(dataPts[i][j]!!)
                mapRect(drawableRect)
                if (drawableRect.contains(x, y)) {
                    pd.setDataSetIndex(i)
                    pd.setX(j.toFloat())
                    pd.setY(pixel2valueX(x))
                    return pd
                }
            }
        }
        return null
    }

}
