/*
 * Draws one stacked bar per entry of the first data set, where each slice is a segment stacked
 * upward from zero if non-negative and downward if negative, with an optional value label above
 * each bar. prepareBars turns slices into value-space rectangles kept in dataPts. It runs when the
 * data changes and at the end of prepareMatrix, which sizes the bars and sets fixMatrix to leave
 * side padding and label room. onDraw maps each stored rectangle to pixels through mapRect, fills
 * it with its slice color, and records the label position and color that drawValues paints.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.PercentBarEntry
import com.quaroza.chart.interfaces.OnDataChangedListener
import kotlin.math.max
import kotlin.math.min

/**
 * The renderer for percentage stacked chart
 */
class PercentBarRenderer(data: Data<PercentBarEntry>) : ChartRenderer<PercentBarEntry>(data) {

    private val drawableRect = RectF()

    /**
     * One array per entry and one rectangle per slice, in value units; the arrays are reallocated
     * only when the entry or slice counts change, otherwise their slots are refilled.
     */
    private var dataPts: Array<Array<RectF?>> = arrayOf()

    /**
     * Renames the generated setter so it does not clash on the JVM with the explicit setBarWidth
     * below, which has the same signature.
     */
    @set:JvmName("assignBarWidth")
    var barWidth: Float = BarChartConfig.BAR_WIDTH
    fun setBarWidth(value: Float) {
        this.barWidth = value
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Per entry, the pixel x and baseline y where onDraw placed the value label; indexes line up
     * with dataPts.
     */
    private var valuePositionSets: Array<Pair<Float, Float>?> = arrayOf()
    private var valueColorSets: Array<Pair<Double, Int>?> = arrayOf()
    private var valueColor: Int? = null
    private var valueColorArray: List<Int> = emptyList()

    private var valueMargin: Float = 0f

    fun setValueTextColor(textColor: Int) {
        this.valueColor = textColor
    }

    fun setValueTextColor(textColor: List<Int>) {
        this.valueColorArray = textColor
    }

    /**
     * Upper limit on bar width in pixels; prepareMatrix converts it to value units and keeps the
     * smaller of it and the configured width.
     */
    private var barMaxWidthPixel = 30

    /**
     * -1 means no fixed width; any other value makes mapRect force each bar to that many pixels
     * around its center.
     */
    @set:JvmName("assignBarFixedWidth")
    var barFixedWidth: Int = -1
    fun setBarFixedWidth(value: Int) {
        this.barFixedWidth = value
    }

    /**
     * space for first bar and the right side
     * default is the value of [BarChartConfig.FIRST_LAST_BAR_MARGIN]
     */
    @set:JvmName("assignFirstLastBarPadding")
    var firstLastBarPadding: Int = BarChartConfig.FIRST_LAST_BAR_MARGIN
    fun setFirstLastBarPadding(value: Int) {
        this.firstLastBarPadding = value
    }

    init {
        data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                prepareBars(data.dataSets)
            }
        })

        paint.color = BarChartConfig.BAR_COLOR
        valuePaint.textAlign = Paint.Align.CENTER
        valuePaint.typeface = BarChartConfig.TYPE_FACE
        valuePaint.color = BarChartConfig.VALUE_TEXT_COLOR
        valuePaint.textSize = BarChartConfig.VALUE_TEXT_SIZE
    }

    private fun prepareBars(dateSet: List<DataSet<PercentBarEntry>>) {
        // Returns until layout gives the content a width; prepareMatrix calls this again once it
        // has one.
        if (chartContent.width() == 0f || dateSet.isEmpty())
            return

        // Only the first data set is read, and its entry count decides the number of bars.
        val dataCount = dateSet[0].dataCount
        if (dataPts.isEmpty() || dataPts.size != dataCount) {
            dataPts = Array(dataCount) { arrayOf() }
            valueColorSets = arrayOfNulls(dataCount)
            valuePositionSets = arrayOfNulls(dataCount)
        }

        for (i in 0 until dataCount) {
            val percentBarEntry = dateSet[0][i]
            if (dataPts[i].size != percentBarEntry.slice.size) {
                dataPts[i] = arrayOfNulls(percentBarEntry.slice.size)
            }
        }

        // With phaseY 1 and slices [0.3, -0.2, 0.5], the rectangles span 0 to 0.3, -0.2 to 0, and
        // 0.3 to 0.8, so the positive and negative stacks grow away from zero independently.
        for (i in 0 until dataCount) {
            val percentBarEntry = dateSet[0][i]
            var positive = 0f
            var negitive = 0f

            percentBarEntry.slice.forEachIndexed { index, value ->
                val offSet = phaseY.times(value).toFloat()
                if (offSet >= 0) {
                    dataPts[i][index] = prepareBar(
                        percentBarEntry.x_2,
                        positive + offSet,
                        percentBarEntry.x_2,
                        positive
                    )
                    positive += offSet
                } else {
                    dataPts[i][index] = prepareBar(
                        percentBarEntry.x_2,
                        negitive,
                        percentBarEntry.x_2,
                        negitive + offSet
                    )
                    negitive += offSet
                }
            }
        }
    }

    override fun minY(min: Float, item: PercentBarEntry): Float {
        // Only negative slices lower the axis because only they stack below zero: [2, -1, -3]
        // gives -4.
        return min(min, item.slice.filter { it < 0 }.sum().toFloat())
    }

    override fun maxY(max: Float, item: PercentBarEntry): Float {
        // Likewise only positives raise it: [2, -1, 3] gives 5.
        return max(max, item.slice.filter { it > 0 }.sum().toFloat())
    }

    private fun prepareBar(left: Float, top: Float, right: Float, bottom: Float): RectF {
        return RectF(left - barWidth / 2, top, left + barWidth / 2, bottom)
    }

    override fun prepareMatrix(chartContent: RectF) {
        super.prepareMatrix(chartContent)
        fixMatrix.reset()
        barWidth = min(BarChartConfig.BAR_WIDTH, pixel2valueX(barMaxWidthPixel.toFloat()))
        // Width of all data sets' bars side by side with one unit between neighbors, in value
        // units.
        val barGroupWidth =
            barWidth * data.dataSets.size + data.dataSets.size - 1
        val barGroupWidthPixel = (value2PosX(barGroupWidth) - this@PercentBarRenderer.chartContent.left)
        val paddingPixelSum = firstLastBarPadding * 2 + barGroupWidthPixel
        // Shrinks the plot horizontally so padding on both sides plus one bar group fits inside
        // the content width.
        val xScale = (chartContent.width() - paddingPixelSum) / chartContent.width()

        // Reserves one text height above for labels when positive values exist, and one below when
        // negatives exist.
        var labelHeight = 0f
        if (minY < 0) labelHeight += valuePaint.textSize
        if (maxY > 0) labelHeight += valuePaint.textSize
        val yScale = (chartContent.height() - labelHeight) / chartContent.height()

        fixMatrix.postScale(xScale, yScale)
        // Scaling is about the origin, so adding left * (1 - xScale) puts the content's left edge
        // back before half the padding is added; the vertical shift keeps the top label row free.
        fixMatrix.postTranslate(
            paddingPixelSum / 2 + chartContent.left * (1 - xScale),
            if (maxY > 0) valuePaint.textSize else 0f
        )
        // The rectangles depend on the barWidth just computed, so they are rebuilt here.
        prepareBars(data.dataSets)
    }

    override fun mapRect(rectFS: RectF) {
        super.mapRect(rectFS)
        // Keeps the mapped center and height; half the width uses integer division, so 7 gives 3
        // pixels on each side.
        if (barFixedWidth != -1) {
            val centerX = rectFS.centerX()
            rectFS.set(
                centerX - barFixedWidth / 2,
                rectFS.top,
                centerX + barFixedWidth / 2,
                rectFS.bottom
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        dataPts.forEachIndexed { i, dataPt ->
            val percentBarEntry: PercentBarEntry? = data.dataSets[0].getOrNull(i)
            // drawableRect is reused, so after this loop it holds the last slice's pixel
            // rectangle, and its center becomes the label's x.
            dataPt.forEachIndexed { sliceIndex, mDatum ->
                drawableRect.set(mDatum!!)
                mapRect(drawableRect)
                // Slices with no color at their index are mapped but not drawn.
                if (percentBarEntry?.colors?.getOrNull(sliceIndex) == null) return@forEachIndexed
                paint.color = percentBarEntry.colors[sliceIndex]
                canvas.drawRect(drawableRect, paint)
            }

            // Puts the label above the top of the positive stack, half a text height higher and
            // then valueMargin higher.
            val valuePositionY =
                value2PosY(percentBarEntry!!.slice.filter { it > 0 }.sum().toFloat() * phaseY) - valuePaint.textSize / 2 - valueMargin
            // The label shows the entry's y scaled by phaseY. Its color is valueColorArray's entry
            // at this index if there is one, otherwise valueColor, otherwise the current paint
            // color, which belongs to the last slice drawn.
            valueColorSets[i] = percentBarEntry.y * phaseY to (if (i in 0..valueColorArray.lastIndex) valueColorArray[i] else (valueColor
                ?: paint.color))
            valuePositionSets[i] = drawableRect.centerX() to valuePositionY

            drawValues(canvas)
        }
    }

    private fun drawValues(canvas: Canvas) {
        if (!drawValue || valuePositionSets.isEmpty()) return
        valueColorSets.forEachIndexed { index, _ ->
            if (valueColorSets[index] == null || valuePositionSets[index] == null) return@forEachIndexed
            canvas.drawText(
                data.dataSets[0].valueFormatter.formatValue(valueColorSets[index]!!.first),
                valuePositionSets[index]!!.first,
                valuePositionSets[index]!!.second,
                valuePaint.apply { color = valueColorSets[index]!!.second })
        }
    }
}
