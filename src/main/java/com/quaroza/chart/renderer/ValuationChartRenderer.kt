/*
 * Draws a valuation chart: for each entry it draws a vertical line from its high to its low,
 * rounded markers at the high, low and mid values, and a circle at the current value. When the
 * data changes, a listener rebuilds flat (x, y) arrays with one pair per entry. prepareMatrix
 * builds the fixed matrix, which shrinks and shifts the plot to reserve bar-group width, edge
 * padding and text room. On each draw, onDraw copies an array into a scratch buffer, converts it
 * in place to pixels with value2PosXY, and paints it.
 */
package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import base.stock.tools.ResourceUtil

import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.ValuationEntry
import com.quaroza.chart.interfaces.IMatrixProvider
import com.quaroza.chart.interfaces.OnDataChangedListener
import com.quaroza.tigerchart.R

open class ValuationChartRenderer : ChartRenderer<ValuationEntry>,IMatrixProvider {
    /**
     * Value-unit width of the gap between bars in a group, recomputed from barDataSetWidthPixel on
     * every prepareMatrix call.
     */
    var barDatasetSpace: Float = 0.toFloat()
    // 每个点按 x, y 成对存放: arr[i] -> x, arr[i+1] -> y
    internal var high = FloatArray(0)
    internal var low = FloatArray(0)
    internal var mid = FloatArray(0)
    internal var cur = FloatArray(0)

    /**
     * Scratch buffers overwritten on every draw pass so that the source arrays keep value units;
     * drawableArray2 is used only for the low end of the lines.
     */
    internal var drawableArray = FloatArray(0)
    internal var drawableArray2 = FloatArray(0)
    private val drawbleRectF = RectF()


    //最大bar的宽度
    @set:JvmName("assignBarWidth")
    var barWidth: Float = BarChartConfig.BAR_WIDTH
    /**
     * The property setters are renamed with JvmName because a Kotlin setter named
     * setBarWidth(Float) would clash on the JVM with this explicit function of the same signature.
     */
    fun setBarWidth(value: Float) {
        this.barWidth = value
    }
    @set:JvmName("assignBarMaxWidthPixel")
    var barMaxWidthPixel = 30
    fun setBarMaxWidthPixel(value: Int) {
        this.barMaxWidthPixel = value
    }
    //每一组bar的间距
    @set:JvmName("assignBarDataSetWidthPixel")
    var barDataSetWidthPixel: Float = BarChartConfig.BAR_DATASET_SPACE
    fun setBarDataSetWidthPixel(value: Float) {
        this.barDataSetWidthPixel = value
    }
    //第一个数据和最后一个数据距离左右边的间距
    @set:JvmName("assignFirstLastBarPadding")
    var firstLastBarPadding: Int = BarChartConfig.FIRST_LAST_BAR_MARGIN
    fun setFirstLastBarPadding(value: Int) {
        this.firstLastBarPadding = value
    }

    /**
     * Each kind of marker gets its own colour; onDraw switches the shared paint to each colour
     * before that pass.
     */
    var highColor = ResourceUtil.getColor(R.color.green_34)
    var lowColor = ResourceUtil.getColor(R.color.red_ff)
    var midColor = ResourceUtil.getColor(R.color.orange_fe)
    var currentColor = ResourceUtil.getColor(R.color.blue_44)
    @set:JvmName("assignLineColor")
    var lineColor: Int = ResourceUtil.getColor(R.color.grey_7e)
    fun setLineColor(value: Int) {
        this.lineColor = value
    }


    /**
     * Exposes fixMatrix, the matrix rebuilt in prepareMatrix, through IMatrixProvider.
     */
    override val matrix: Matrix
        get() = fixMatrix

    private val paint: Paint
    private val valuePaint: Paint

    /**
     * Both convenience constructors wrap their input and delegate to the Data constructor, so
     * every path registers the same listener.
     */
    constructor(entries: List<ValuationEntry>) : this(Data(DataSet(entries))) {}

    constructor(dataSet: DataSet<ValuationEntry>) : this(Data(dataSet)) {}

    constructor(data: Data<ValuationEntry>) : super(data) {
        // Only data set 0 is read, and each entry fills one (x, y) slot in every array.
        data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                val dataSet = data.getDataSet(0)
                // The arrays are reallocated only when the entry count changes; otherwise they are
                // overwritten in place, so all six arrays always share length dataCount * 2.
                if (high.size != dataSet.dataCount * 2) {
                    high = FloatArray(dataSet.dataCount * 2)
                    low = FloatArray(dataSet.dataCount * 2)
                    mid = FloatArray(dataSet.dataCount * 2)
                    cur = FloatArray(dataSet.dataCount * 2)
                    drawableArray = FloatArray(dataSet.dataCount * 2)
                    drawableArray2 = FloatArray(dataSet.dataCount * 2)
                }
                var i = 0
                val len = dataSet.dataCount * 2
                while (i < len) {
                    // x is the entry index, not entry.x: for i = 4, x = 2.0, entry 2 is read, and
                    // its values go into slot 5 of each array.
                    val x = i / 2f
                    val entry = dataSet.get(x.toInt())
                    high[i] = x
                    low[i] = x
                    mid[i] = x
                    cur[i] = x
                    high[i + 1] = entry.high
                    low[i + 1] = entry.low
                    mid[i + 1] = entry.mid
                    cur[i + 1] = entry.current
                    i += 2
                }
            }
        })
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = BarChartConfig.BAR_COLOR
        valuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        valuePaint.textAlign = Paint.Align.CENTER
        valuePaint.typeface = BarChartConfig.TYPE_FACE
        valuePaint.color = BarChartConfig.VALUE_TEXT_COLOR
        valuePaint.textSize = BarChartConfig.VALUE_TEXT_SIZE
    }

    override fun prepareMatrix(chartContent: RectF) {
        super.prepareMatrix(chartContent)
        // The matrix is rebuilt from identity on every layout, so scales never compound.
        fixMatrix.reset()

        // barWidth is capped at barMaxWidthPixel in value units for the current layout.
        val cappedBarWidth = Math.min(barWidth, pixel2valueX(barMaxWidthPixel.toFloat()))
        //add dataSet 换算
        barDatasetSpace = pixel2valueX(barDataSetWidthPixel)
        val dataSetCount = data.dataSets.size.toFloat()
        val valuesInGroup = dataSetCount
        // Worked example: with one data set, n = 1, so the group is just the capped bar width and
        // no gap is added, because (n - 1) is 0.
        val barGroupWidth = cappedBarWidth * valuesInGroup + (valuesInGroup - 1) * barDatasetSpace
        val barGroupWidthPixel = value2PosX(barGroupWidth) - this.chartContent.left
        val contentWidthUsed = barGroupWidthPixel + 2 * firstLastBarPadding

        // If the content is 1000 px wide and 100 px is used, scaleX = 0.9.
        val scaleX = (chartContent.width() - contentWidthUsed) / chartContent.width()
        var valueYSpace = 0f
        // Text height is reserved below for negative values and above for positive ones, so an
        // all-zero range reserves nothing.
        if (minY < 0) {
            // 最小值为负数
            valueYSpace += valuePaint.textSize
        }
        if (maxY > 0) {
            // 最大值为正数
            valueYSpace += valuePaint.textSize
        }
        val scaleY = (chartContent.height() - valueYSpace) / chartContent.height()
        // 先缩放，为文字留出空间
        fixMatrix.postScale(scaleX, scaleY)
        // Adding left * (1 - scaleX) undoes the leftward shift of the content's left edge that
        // comes from scaling about the origin, and contentWidthUsed / 2 then centres the plot with
        // equal room on each side; the downward shift makes room for text only above the plot.
        fixMatrix.postTranslate(contentWidthUsed / 2 + chartContent.left * (1 - scaleX), if (maxY > 0) valuePaint.textSize else 0f)
    }

    /**
     * The y range spans from the lowest low to the highest high, so every high, low, mid and (if
     * within them) current marker fits.
     */
    override fun maxY(max: Float, item: ValuationEntry): Float {
        return Math.max(max, item.high)
    }

    /**
     * The x range comes from entry.x, while the point arrays use the entry index.
     */
    override fun minX(min: Float, item: ValuationEntry): Float {
        return Math.min(min, item.x)
    }

    override fun maxX(max: Float, item: ValuationEntry): Float {
        return Math.max(max, item.x)
    }

    override fun minY(min: Float, item: ValuationEntry): Float {
        return Math.min(min, item.low)
    }

    /**
     * The lines are drawn first so that the markers and the current-value circle paint over them.
     */
    override fun onDraw(canvas: Canvas) {
        paint.color = lineColor
        drawLines(canvas, high, low)
        paint.color = highColor
        drawRectFs(canvas, high)
        paint.color = lowColor
        drawRectFs(canvas, low)
        paint.color = midColor
        drawRectFs(canvas, mid)
        paint.color = currentColor
        drawCircle(canvas, cur)

    }


    private fun drawLines(canvas: Canvas, high: FloatArray, low: FloatArray) {
        System.arraycopy(high, 0, drawableArray, 0, drawableArray.size)
        System.arraycopy(low, 0, drawableArray2, 0, drawableArray2.size)
        // value2PosXY converts the copied pairs in place, leaving high and low in value units for
        // the next frame.
        value2PosXY(drawableArray)
        value2PosXY(drawableArray2)
        // Same-index pairs in the two buffers belong to the same entry, so each line stays at one
        // x from the high pixel to the low pixel.
        for (i in drawableArray.indices step 2) {
            val x = drawableArray[i]
            val top = drawableArray[i + 1]
            val bottom = drawableArray2[i + 1]
            canvas.drawLine(x, top, x, bottom, paint)
        }
    }

    private fun drawCircle(canvas: Canvas, rectFData: FloatArray){
        System.arraycopy(rectFData, 0, drawableArray, 0, drawableArray.size)
        value2PosXY(drawableArray)
        for (i in drawableArray.indices step 2) {
            val left = drawableArray[i]
            val top = drawableArray[i + 1]
            // The radius is in pixels, so the circle keeps its size at any zoom.
            val radius = 12f
            canvas.drawCircle(left, top, radius, paint)
        }
    }

    private fun drawRectFs(canvas: Canvas, rectfData: FloatArray) {
        // 先计算drawableRect in content坐标

        System.arraycopy(rectfData, 0, drawableArray, 0, drawableArray.size)
        value2PosXY(drawableArray)

        for (i in drawableArray.indices step 2) {
            val left = drawableArray[i]
            val top = drawableArray[i + 1]
            val cornerRadius = 20f
            // Each marker is 40 px wide, centred on x, with its bottom edge on the value's pixel y
            // and its top 12 px above it.
            drawbleRectF.set(left - cornerRadius, top - 12, left + cornerRadius, top)
            canvas.drawRoundRect(drawbleRectF, 3f, 3f, paint)
        }
    }

    /**
     * The text size also sets the vertical space prepareMatrix reserves, so it takes effect on the
     * next layout.
     */
    fun setValueTextSize(px: Int) {
        valuePaint.textSize = px.toFloat()
    }
}
