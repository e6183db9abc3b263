/*
 * Turns the bar entries of one or more data sets into value-space rectangles, then maps them to
 * pixels and draws the bars and their value labels. prepareMatrix builds fixMatrix, which shrinks
 * and shifts the content area to leave room for edge padding, one bar group and value text, sets
 * the final bar width and gap, and then calls prepareBars. The data change listener also calls
 * prepareBars, which caches one rectangle per entry. onDraw walks entry indices across all data
 * sets, scales and maps each cached rectangle, draws it and hands that index's labels to
 * drawValues. drawValues can set alignTogether, which changes the space remainValueYSpace reserves
 * on the next prepareMatrix.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.interfaces.IMatrixProvider
import com.quaroza.chart.interfaces.OnDataChangedListener

import kotlin.math.abs

open class BarChartRenderer(data: Data<BarEntry>) : ChartRenderer<BarEntry>(data), IMatrixProvider {

    private val drawableRect = RectF()
    /**
     * Cached bar rectangles in value units, indexed by data set and then by entry.
     */
    private var ptDataList: Array<Array<RectF?>> = arrayOf()
    /**
     * Label anchors in pixels for each data set at the entry index being drawn; the array is
     * reused for every index.
     */
    private var valuePosList: Array<Pair<Float, Float>?> = arrayOf()
    /**
     * onDraw iterates this many indices; it only grows when an inner array is reallocated and is
     * never lowered here.
     */
    private var maxDataCount = 0
    /**
     * Set by drawValues when labels at one index come within a text height of each other; nothing
     * in this class resets it.
     */
    protected var alignTogether = false

    /**
     * Requested bar width in value units; prepareMatrix caps it at barMaxWidthPixel converted into
     * value units.
     */
    @set:JvmName("assignBarWidth")
    var barWidth: Float = BarChartConfig.BAR_WIDTH // default width value unit :value
    fun setBarWidth(value: Float) {
        this.barWidth = value
    }
    var barDataSetSpace = 0f // unit :value
    @set:JvmName("assignBarMaxWidthPixel")
    var barMaxWidthPixel = 30
    fun setBarMaxWidthPixel(value: Int) {
        this.barMaxWidthPixel = value
    }
    /**
     * Gap between bars of neighbouring data sets in pixels; prepareMatrix converts it and
     * overwrites barDataSetSpace with the result.
     */
    @set:JvmName("assignBarDataSetWidthPixel")
    var barDataSetWidthPixel: Float = BarChartConfig.BAR_DATASET_SPACE
    fun setBarDataSetWidthPixel(value: Float) {
        this.barDataSetWidthPixel = value
    }

    /**
     * indicate if bar width is constant
     */
    @set:JvmName("assignIsBarWidthConstant")
    var isBarWidthConstant: Boolean = false
    fun setBarWidthConstant(value: Boolean) {
        isBarWidthConstant = value
    }
    /**
     * constant bar width and constant space are in pixel
     */
    var constantBarWidthPixel = BarChartConfig.CONSTANT_BAR_WIDTH
    /**
     * These pixel sizes are converted and used only when isBarWidthConstant is true, and they
     * bypass the barMaxWidthPixel cap.
     */
    var constantBarSpacePixel = BarChartConfig.CONSTANT_BAR_SPACE
    /**
     * margin between first bar and left end, also bar and right end
     * first and last bar has same margin from the edge
     */
    @set:JvmName("assignFirstLastBarPadding")
    var firstLastBarPadding: Int = BarChartConfig.FIRST_LAST_BAR_MARGIN
    fun setFirstLastBarPadding(value: Int) {
        this.firstLastBarPadding = value
    }
    @set:JvmName("assignStartAtZero")
    var startAtZero: Boolean = true // bar will be drawn from zero to y value in default
    fun setStartAtZero(value: Boolean) {
        this.startAtZero = value
    }
    var valueMargin = 0f
    /**
     * Width and gap in value units used by prepareBar; they are set only in prepareMatrix, so they
     * stay 0 before the first layout.
     */
    protected var finalBarWidth = 0f
    protected var finalBarSpace = 0f

    private var valueYTopSpace = 0f
    private var valueYBottomSpace = 0f

    protected val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = BarChartConfig.BAR_COLOR
    }
    protected val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.LEFT
        typeface = BarChartConfig.TYPE_FACE
        color = BarChartConfig.VALUE_TEXT_COLOR
        textSize = BarChartConfig.VALUE_TEXT_SIZE
    }
    /**
     * Value, already scaled by phaseY, and bar colour for each data set at the index being drawn;
     * a slot is null where that set has no entry.
     */
    private var valueColorSets: Array<Pair<Double, Int>?> = arrayOf()

    constructor(entries: List<BarEntry>) : this(Data(DataSet(entries)))

    constructor(dataSet: DataSet<BarEntry>) : this(Data(dataSet))


    init {
        data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                prepareBars(data.dataSets)
            }
        })
    }

    private fun prepareBars(dateSet: List<DataSet<BarEntry>>) {
        // A zero-width content area means there is no layout yet; prepareMatrix calls this again
        // when it finishes.
        if (chartContent.width() == 0f) {
            return
        }
        val dataSetCount = dateSet.size
        // With several sets the labels are anchored at a bar's left edge (see onDraw), so they are
        // left-aligned; a single set's labels are centred on the bar.
        valuePaint.textAlign = if (dataSetCount > 1) Paint.Align.LEFT else Paint.Align.CENTER

        // The outer arrays are reallocated only when the number of data sets changes; otherwise
        // their slots are reused.
        if (ptDataList.size != dataSetCount) {
            ptDataList = Array(dateSet.size) { Array(0) { null } }
            valueColorSets = arrayOfNulls(dateSet.size)
            valuePosList = arrayOfNulls(dateSet.size)
        }
        dateSet.forEachIndexed { index, dataSet ->
            if (ptDataList[index].size != dataSet.dataCount) {
                ptDataList[index] = arrayOfNulls(dataSet.dataCount)
                maxDataCount = maxOf(maxDataCount, dataSet.dataCount)
            }
        }

        dateSet.forEachIndexed { dataSetIndex, dataSet ->
            for (entryIndex in 0 until dataSet.dataCount) {
                val entry = dataSet[entryIndex]
                // minY is passed so a bar can start at the bottom of the range when startAtZero is
                // off.
                ptDataList[dataSetIndex][entryIndex] = prepareBar(entry, minY, dataSetCount.toFloat(), dataSetIndex.toFloat())
            }
        }
    }

    /**
     * fixMatrix is applied on top of the base mapping, and the bar sizes it depends on are fixed
     * here before the rectangles are rebuilt.
     */
    override fun prepareMatrix(chartContent: RectF) {
        super.prepareMatrix(chartContent)
        fixMatrix.reset()
        // barWidth is capped at barMaxWidthPixel in value units for the current layout.
        val cappedBarWidth = minOf(barWidth, pixel2valueX(barMaxWidthPixel.toFloat()))
        barDataSetSpace = pixel2valueX(barDataSetWidthPixel)

        val dataSetCount = data.dataSets.size.toFloat()

        // EXTRA SPACE TO DRAW VALUES : LEFT,BOTTOM,TOP
        remainValueYSpace(drawValue)
        var valueXSpace = 0F
        if (drawValue) {
            data.dataSets.forEach {
                // Label overflow is estimated from each set's last entry, so a drawn set needs at
                // least one entry; the label width beyond the bar width becomes the minimum edge
                // padding.
                valueXSpace = maxOf(valueXSpace, valuePaint.measureText(it.valueFormatter.formatValue(it[it.dataCount - 1].y)) - cappedBarWidth)
            }
        }

        // For example, 2 sets with bar width 0.4 and a gap of 0.1 give a group width of 0.4 * 2 +
        // 0.1 = 0.9 in value units.
        val groupWidth = dataSetCount * cappedBarWidth + barDataSetSpace * (dataSetCount - 1)
        val barGroupWidthPixel = value2PosX(groupWidth) - this.chartContent.left
        val edgePadding = maxOf(firstLastBarPadding.toFloat(), valueXSpace)
        val scaleXPixelSum = 2 * edgePadding + barGroupWidthPixel
        // For example, a width of 1000 px with 20 px of edge padding and a 60 px group gives a
        // reserved sum of 100 and a scaleX of 0.9.
        val scaleX = (chartContent.width() - scaleXPixelSum) / chartContent.width()

        val scaleYPixelSum = valueYTopSpace + valueYBottomSpace
        val scaleY = (chartContent.height() - scaleYPixelSum) / chartContent.height()
        fixMatrix.postScale(scaleX, scaleY)
        // Scaling also moves the left edge, and left * (1 - scaleX) undoes that; with left 50 and
        // scaleX 0.9, left maps to 45 + 5 + 50 = 100, exactly half the reserved sum past left.
        fixMatrix.postTranslate(scaleXPixelSum / 2 + chartContent.left * (1 - scaleX), valueYTopSpace)

        finalBarWidth = if (isBarWidthConstant) pixel2valueX(constantBarWidthPixel) else cappedBarWidth
        finalBarSpace = if (isBarWidthConstant) pixel2valueX(constantBarSpacePixel) else barDataSetSpace
        prepareBars(data.dataSets)
    }

    /**
     * Reserves label space above and below only on the sides that have values; when labels are
     * stacked it reserves one row per data set plus one.
     */
    open fun remainValueYSpace(needValueSpace: Boolean) {
        // EXTRA SPACE TO DRAW VALUES : BOTTOM,TOP
        valueYTopSpace = 0F
        valueYBottomSpace = 0F
        if (needValueSpace) {
            // valueColorSets.size is the data set count from the last prepareBars; with a text
            // size of 30 and 2 sets, the stacked case reserves 90 px.
            val valueSpace = if (alignTogether) valuePaint.textSize * (valueColorSets.size + 1) else valuePaint.textSize
            if (minY < 0) {
                // there is negative value
                valueYBottomSpace += valueSpace
            }
            if (maxY > 0) {
                // there is positive value
                valueYTopSpace += valueSpace
            }
        }
    }

    /**
     * Returns the bar in value units, with the top at the entry's y and the bottom at 0 or minY; i
     * is the data set index, and the whole group is centred on the entry's x.
     */
    open fun prepareBar(barEntry: BarEntry, minY: Float, dataSetCount: Float, i: Float): RectF {
        var left = barEntry.x
        var right = minY
        if (startAtZero) {
            right = 0f
        }
        // add dataSet offset
        val totalWidth = dataSetCount * finalBarWidth + (dataSetCount - 1) * finalBarSpace
        left -= totalWidth / 2
        // handle multi dataSet, it is a whole bar data
        val lOffset = i * (finalBarWidth + finalBarSpace)

        // With 2 sets, width 0.4, gap 0.1 and x 3, the group starts at 2.55, so set 1 spans 3.05
        // to 3.45.
        return RectF(left + lOffset, barEntry.y.toFloat(), left + lOffset + finalBarWidth, right)
    }

    override fun calcMinMax() {
        super.calcMinMax()
        // Widening the range to include 0 keeps bars drawn from zero inside the chart.
        if (startAtZero) {
            minY = minOf(0f, minY)
            maxY = maxOf(0f, maxY)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val phaseY = phaseY
        // Looping over the index first groups every set's bar at that index, so their labels can
        // be laid out together.
        for (i in 0 until maxDataCount) {
            val multiDataSet = ptDataList.size > 1
            for (j in ptDataList.indices) {
                // A shorter set has no bar at this index, so its slot is cleared to keep an old
                // label from being drawn.
                val ptPair = ptDataList[j].getOrNull(i)
                if (ptPair == null) {
                    valueColorSets[j] = null
                    continue
                }
                drawableRect.set(ptPair)
                var value = data.dataSets[j][i].y
                paint.color = data.dataSets[j].getColor(i)
                // Only the top is scaled toward zero for the animation; for example, y 10 at
                // phaseY 0.5 draws up to 5.
                drawableRect.top *= phaseY
                mapRect(drawableRect)
                drawBar(canvas, drawableRect, data.dataSets[j][i])
                value *= phaseY

                // Labels for negative values go below the bar and labels for others go above it,
                // offset by valueMargin.
                val y = if (value < 0) drawableRect.bottom + valuePaint.textSize + valueMargin else drawableRect.top - valuePaint.textSize / 2 - valueMargin
                valueColorSets[j] = Pair(value, paint.color)
                valuePosList[j] = if (multiDataSet) Pair(drawableRect.left, y) else Pair(drawableRect.centerX(), y)
            }
            drawValues(canvas, valueColorSets, valuePosList)
        }
    }

    /**
     * draw bar
     */
    open fun drawBar(canvas: Canvas, drawableRect: RectF, entry: BarEntry) {
        canvas.drawRect(drawableRect, paint)
    }

    /**
     * draw values
     */
    private fun drawValues(canvas: Canvas, valueSet: Array<Pair<Double, Int>?>, valuePos: Array<Pair<Float, Float>?>) {
        // Entries with no label anchor count as y 0 when overlap is checked, and any two sorted
        // neighbours closer than one text height switch on stacking.
        if (drawValue && valuePos.isNotEmpty()) {
            val yPosList = valuePos.map { it?.second ?: 0f }.toMutableList().sorted()
            for (i in 0 until yPosList.size - 1) {
                if (abs(yPosList[i] - yPosList[i + 1]) <= valuePaint.textSize) {
                    alignTogether = true
                    break
                }
            }
            // Stacked labels share the first set's x and rise from the topmost y; the first set's
            // label is highest and each later set's label sits one row lower.
            if (alignTogether && valueSet.size > 1) {  // values will be draw vertical on given X
                val yPositionStart = yPosList.first()
                val theVeryLeft = valuePos[0]!!.first
                for (i in (valueSet.size - 1) downTo 0) {
                    if (valueSet[i] != null && valuePos[i] != null) {
                        val formatter = data.dataSets[i].valueFormatter
                        valuePaint.color = valueSet[i]?.second ?: 0
                        canvas.drawText(formatter.formatValue(valueSet[i]!!.first), theVeryLeft,
                                yPositionStart - valuePaint.textSize / 2 - valueMargin - (valuePaint.textSize + valueMargin) * (valueSet.size - 1 - i), valuePaint)
                    }
                }
            } else {
                // Without stacking, each label is drawn at its own anchor.
                for (i in valueSet.indices) {
                    if (valueSet[i] != null && valuePos[i] != null) {
                        val formatter = data.dataSets[i].valueFormatter
                        valuePaint.color = valueSet[i]!!::second.get()
                        canvas.drawText(formatter.formatValue(valueSet[i]!!.first), valuePos[i]!!.first, valuePos[i]!!.second, valuePaint)
                    }
                }
            }
        }
    }

    /**
     * The matrix exposed to other components is fixMatrix as built by prepareMatrix.
     */
    override val matrix: Matrix
        get() = fixMatrix

    /**
     * The new text size changes the reserved label space only at the next prepareMatrix.
     */
    fun setValueTextSize(px: Int) {
        valuePaint.textSize = px.toFloat()
    }
}
