package com.quaroza.chart.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.quaroza.chart.animator.ChartAnimator
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.data.PixelData
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.interfaces.IParentView
import com.quaroza.chart.interfaces.ITransformer
import com.quaroza.chart.interfaces.OnDataChangedListener
import com.quaroza.chart.renderer.additionRenderer.AdditionRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightRenderer
import com.quaroza.chart.renderer.labelrenderer.LabelRenderer
import com.quaroza.chart.utils.IClosestEntryToHighlightAlgorithm
import com.quaroza.chart.utils.PointF
import kotlin.math.max
import kotlin.math.min

/**
 * a base class for chart renderer
 */
abstract class ChartRenderer<T : IEntry>(
        data: Data<T>
) : ITransformer {
    /**
     * the main data helds by this renderer
     */
    @set:JvmName("assignData")
    var data: Data<T> = data
    fun setData(value: Data<T>) {
        this.data = value
        value.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                notifyDataChanged()
            }
        })
    }

    /**
     * a matrix tranform from Coordinate System to Canvas
     */
    open val fixMatrix: Matrix = Matrix()

    /**
     * whether draw value on chart or not
     * (Each setXxx function beside a property lets callers use either form.)
     */
    @set:JvmName("assignDrawValue")
    var drawValue = true

    fun isDrawValue(): Boolean = drawValue

    fun setDrawValue(drawValue: Boolean) {
        this.drawValue = drawValue
    }

    /**
     * a matrix tranform from Unit Value System to Coordinate System
     */
    var value2Pixel = Matrix()

    /**
     * algorithm used to find the entry closest to a highlight
     */
    @set:JvmName("assignClosestEntryToHighlightAlgorithm")
    var closestEntryToHighlightAlgorithm: IClosestEntryToHighlightAlgorithm? = null

    fun setClosestEntryToHighlightAlgorithm(closestEntryToHighlightAlgorithm: IClosestEntryToHighlightAlgorithm?) {
        this.closestEntryToHighlightAlgorithm = closestEntryToHighlightAlgorithm
    }

    /**
     * whether draw border rect in chart content
     */
    @set:JvmName("assignDrawBorder")
    var drawBorder = false

    fun setDrawBorder(drawBorder: Boolean) {
        this.drawBorder = drawBorder
    }

    /**
     * maximum y value in the axis
     */
    var maxY = -Float.MAX_VALUE

    /**
     * minimum y value in the axis
     */
    var minY = Float.MAX_VALUE

    /**
     * maximum x value in the axis
     */
    @set:JvmName("assignMaxX")
    var maxX = -Float.MAX_VALUE

    fun setMaxX(maxX: Float) {
        this.maxX = maxX
    }

    /**
     * minimum x value in the axis
     */
    @set:JvmName("assignMinX")
    var minX = Float.MAX_VALUE

    fun setMinX(minX: Float) {
        this.minX = minX
    }

    /**
     * customized maximum y value
     */
    @set:JvmName("assignCustomMaxY")
    var customMaxY = -Float.MAX_VALUE

    fun setCustomMaxY(customMaxY: Float) {
        this.customMaxY = customMaxY
    }

    /**
     * customized minimum y value
     */
    @set:JvmName("assignCustomMinY")
    var customMinY = Float.MAX_VALUE

    fun setCustomMinY(customMinY: Float) {
        this.customMinY = customMinY
    }

    /**
     * customized maximum x value
     */
    @set:JvmName("assignCustomMaxX")
    var customMaxX = -Float.MAX_VALUE

    fun setCustomMaxX(customMaxX: Float) {
        this.customMaxX = customMaxX
    }

    /**
     * customized minimum x value
     */
    @set:JvmName("assignCustomMinX")
    var customMinX = Float.MAX_VALUE

    fun setCustomMinX(customMinX: Float) {
        this.customMinX = customMinX
    }

    /**
     * whether limit value range
     */
    @set:JvmName("assignLimitRange")
    var limitRange = false

    fun setLimitRange(limitRange: Boolean) {
        this.limitRange = limitRange
    }

    /**
     * whether to widen the x range when min x and max x value are the same
     */
    @set:JvmName("assignOptimizeMinAndMaxX")
    var optimizeMinAndMaxX = false

    fun setOptimizeMinAndMaxX(optimizeMinAndMaxX: Boolean) {
        this.optimizeMinAndMaxX = optimizeMinAndMaxX
    }

    /**
     * parent view which host this chart renderer
     */
    open var parentView: IParentView? = null

    /**
     * additional renderers
     */
    var additionRenderers: MutableList<AdditionRenderer> = ArrayList()

    /**
     * labels renderers
     */
    var labelRenderers: MutableList<LabelRenderer> = ArrayList()

    /**
     * highlight line renderers
     */
    var highlightLineRenderers: MutableList<HighlightRenderer> = ArrayList()

    /**
     * background renderers
     */
    var bgRenderers: MutableList<BgRenderer> = ArrayList()

    // current highlight
    @set:JvmName("assignHighlight")
    var highlight: Highlight? = null

    fun setHighlight(highlight: Highlight?) {
        this.highlight = highlight
    }

    // tmp cached variables
    private val tmpHighlight = Highlight(0f, 0f)
    private val tmpFloatArray2 = FloatArray(2)
    private var latestHighlightEntry: IEntry? = null
    var animator: ChartAnimator? = null
    var pointConverter = FloatArray(2)
    private var chartContent: RectF = RectF()
    private val tmpMatrix = Matrix()
    private val borderPaint = Paint()

    init {
        // Any data change recomputes the range and labels. value2Pixel is not rebuilt here;
        // prepareMatrix must run again to apply the new range.
        this.data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                notifyDataChanged()
            }
        })
        borderPaint.color = ChartConfig.LABEL_TEXT_COLOR
        borderPaint.style = Paint.Style.STROKE
    }

    constructor(entries: List<T>) : this(Data(DataSet(entries)))

    constructor(dataSet: DataSet<T>) : this(Data(dataSet))

    fun getLabelRendererSize() = labelRenderers.size

    fun notifyDataChanged() {
        prepare()
        parentView?.notifyDataChanged()
    }

    /**
     * need to be called before drawing
     */
    fun prepare() {
        calcMinMax()
        prepareLabels()
    }

    open fun prepareMatrix(chartContent: RectF) {
        // Keeps the caller's rect, not a copy, so later changes to it affect the border and the
        // pixel offsets.
        this.chartContent = chartContent
        // Maps values to content pixels: x grows with value and y is flipped so larger values go
        // up, with (minX, minY) at the origin. With a 200x100 content, x 0..10 and y 0..50, sx =
        // 20 and sy = 2, so value (5, 25) maps to (100, -50).
        var sx = chartContent.width() / (maxX - minX)
        var sy = chartContent.height() / (maxY - minY)
        // guard against a zero or infinite scale when the value range is empty
        if (sy.isInfinite() || sy == 0f) {
            sy = 1f
        }
        if (sx.isInfinite() || sx == 0f) {
            // With no usable x span, one x unit covers half the content width.
            sx = chartContent.width() / 2
        }
        value2Pixel.reset()
        value2Pixel.postTranslate(-minX, -minY)
        value2Pixel.postScale(sx, -sy)
    }

    /**
     * calculation the max min value of both x axis and y axis according to the data
     */
    open fun calcMinMax() {
        // Sentinels make the first finite entry replace them. With no entries or only NaN values
        // they stay in place until the custom bounds are merged.
        maxY = -Float.MAX_VALUE
        minY = Float.MAX_VALUE
        maxX = -Float.MAX_VALUE
        minX = Float.MAX_VALUE

        data.dataSets.forEach {
            val count = it.dataCount
            for (i in 0 until count) {
                val item = it[i]
                maxY = maxY(maxY, item)
                minY = minY(minY, item)
                maxX = maxX(maxX, item)
                minX = minX(minX, item)
            }
        }
        // Widening of a single-valued x range only happens on request, while a single-valued y
        // range is always widened.
        if (optimizeMinAndMaxX) {
            limitMinXRange()
        }
        if (minY == maxY) {
            limitMinYRange()
        }

        // Custom bounds can only widen the data range here; the sentinel defaults leave it
        // unchanged.
        maxY = max(maxY, customMaxY)
        minY = min(minY, customMinY)
        maxX = max(maxX, customMaxX)
        minX = min(minX, customMinX)
        forceCustomMaxXY()
    }

    private fun limitMinYRange() {
        // One y value v becomes the range v..1.2v (50 gives 50..60), or 1.2v..v when negative. At
        // zero the range becomes -0.01..0.01 so it is never empty.
        if (minY < 0f) minY = maxY * 1.2f else maxY = minY * 1.2f
        if (minY == 0f) {
            maxY = 0.01f
            minY = -0.01f
        }
    }

    private fun limitMinXRange() {
        if (minX == maxX) {
            if (minX < 0f) minX = maxX * 1.2f else maxX = minX * 1.2f
            // One x value of zero becomes -0.5..0.5.
            if (minX == 0f) {
                maxX = 0.5f
                minX = -0.5f
            }
        }
    }

    /**
     * With limitRange, the custom bounds replace the range for an axis only when both of them are
     * set. Returns whether limitRange applied.
     */
    private fun forceCustomMaxXY(): Boolean {
        if (limitRange) {
            if (customMaxY != -Float.MAX_VALUE && customMinY != Float.MAX_VALUE) {
                maxY = customMaxY
                minY = customMinY
            }
            if (customMaxX != -Float.MAX_VALUE && customMinX != Float.MAX_VALUE) {
                maxX = customMaxX
                minX = customMinX
            }
            return true
        }
        return false
    }

    /**
     * description to prepare labels before drawing labels
     */
    private fun prepareLabels() {
        // Y labels are generated before X labels.
        if (labelRenderers.isNotEmpty()) {
            labelRenderers.forEach {
                if (it.labelType == LabelType.YLabel) {
                    it.generateLabels(minY, maxY)
                }
            }
            labelRenderers.forEach {
                if (it.labelType == LabelType.XLabel) {
                    it.generateLabels(minX, maxX)
                }
            }
        }
    }

    /**
     * NaN coordinates are skipped so gaps in the data do not poison the range.
     */
    protected open fun minX(min: Float, item: T) = if (item.x.isNaN()) {
        min
    } else {
        Math.min(min, item.x)
    }

    protected open fun maxX(max: Float, item: T) = if (item.x.isNaN()) {
        max
    } else {
        Math.max(max, item.x)
    }

    protected open fun minY(min: Float, item: T) = if (item.y.isNaN()) {
        min
    } else {
        Math.min(min, item.y.toFloat())
    }

    protected open fun maxY(max: Float, item: T) = if (item.y.isNaN()) {
        max
    } else {
        Math.max(max, item.y.toFloat())
    }

    /**
     * draw children
     */
    fun onDrawChart(canvas: Canvas) {
        // Drawn before the content so the series paint over the border.
        if (drawBorder) canvas.drawRect(chartContent, borderPaint)
        onDraw(canvas)
    }

    /**
     * draw backgrounds
     */
    fun onDrawBackGround(canvas: Canvas) = bgRenderers.forEach { it.onDraw(canvas, highlight) }

    /**
     * draw labels (y label and x label)
     */
    fun onDrawLabels(canvas: Canvas) = labelRenderers.forEach { it.onDraw(canvas, highlight) }

    /**
     * draw addition renderers
     */
    fun onDrawAddition(canvas: Canvas) = additionRenderers.forEach { it.onDraw(canvas, highlight) }

    /**
     * whether the given position hits the same entry or zone as the latest drawn highlight
     */
    fun isHighlightHitSameEntryOrZone(x: Float, y: Float): Boolean {
        if (highlightLineRenderers.isEmpty()) return false
        // Stays null until onDrawHighlight has drawn a highlight with an entry.
        if (latestHighlightEntry == null) return false
        tmpHighlight.setPosition(x, y)
        var newEntry = getHighlightEntry(tmpHighlight)
        // Compared by identity. Without an algorithm every lookup builds a new Entry, so this path
        // only matches entries the algorithm returns.
        if (newEntry === latestHighlightEntry) {
            return true
        }
        highlightLineRenderers.forEach {
            if (it.isHighlightHitSameZone(tmpHighlight)) {
                return true
            }
        }
        return false
    }

    /**
     * get highlight entry according to highlight and algorithm
     */
    fun getHighlightEntry(highlight: Highlight?): IEntry? {
        if (highlight == null || data.dataSets.isEmpty()) {
            return null
        }
        val entry: IEntry?
        val algorithm = closestEntryToHighlightAlgorithm
        if (algorithm != null) {
            entry = algorithm.findClosestEntry(this, highlight)
        } else {
            tmpFloatArray2[0] = highlight.x
            tmpFloatArray2[1] = highlight.y
            pos2ValueXY(tmpFloatArray2)

            // Shifts x by half a unit, then clamps it to [minX, maxX]. With x in 0..10, a touch at
            // 9.8 gives 10.3, which becomes 10.
            entry = Entry(max(min(tmpFloatArray2[0] + 0.5f, maxX), minX), tmpFloatArray2[1])
        }
        return entry
    }

    /**
     * draw highlight on chart
     */
    open fun onDrawHighlight(canvas: Canvas) {
        // Cleared each frame so a previous entry is not kept once the highlight is removed.
        latestHighlightEntry = null
        highlight?.let {
            if (!data.dataSets.isEmpty()) {
                val high = highlight!!
                val entry = getHighlightEntry(high)
                entry?.let {
                    highlightLineRenderers.forEach {
                        it.onDraw(canvas, highlight, entry)
                    }
                }
                latestHighlightEntry = entry
            }
        }
    }

    /**
     * add Addition Renderer
     */
    fun addAdditionRenderer(renderer: AdditionRenderer) {
        // Renderers get their back-reference before being added. Label renderers get only the
        // transformer.
        renderer.setChartRenderer(this)
        additionRenderers.add(renderer)
    }

    /**
     * add Background Renderer
     */
    fun addBackGroundRenderer(renderer: BgRenderer) {
        renderer.setChartRenderer(this)
        bgRenderers.add(renderer)
    }

    /**
     * add Label Renderer
     */
    fun addLabelRenderer(renderer: LabelRenderer) {
        renderer.transformer = this
        labelRenderers.add(renderer)
    }

    /**
     * add HighlightLine Renderer
     */
    fun addHighlightRenderer(renderer: HighlightRenderer) {
        renderer.setChartRenderer(this)
        highlightLineRenderers.add(renderer)
    }

    /**
     * get Label renderer by index
     */
    fun getLabelRenderer(index: Int): LabelRenderer = labelRenderers[index]

    /**
     * implements how the renderer draw
     */
    abstract fun onDraw(canvas: Canvas)

    /**
     * convert the pixel x, y value in content rect into value in units
     */
    override fun pos2ValueXY(pts: FloatArray): PointF {
        tmpMatrix.reset()
        // Reverses value2PosXY step by step: fixMatrix, then parentView, then value2Pixel. pts is
        // overwritten in place as well as returned.
        fixMatrix.invert(tmpMatrix)
        tmpMatrix.mapPoints(pts)
        parentView?.invert(pts)
        value2Pixel.invert(tmpMatrix)
        tmpMatrix.mapPoints(pts)
        var xTouchVal: Float = pts[0]
        var yTouchVal: Float = pts[1]
        return PointF(xTouchVal, yTouchVal)
    }

    /**
     * convert the point value in units into pixel pos in content rect
     */
    override fun value2PosXY(drawablePts: FloatArray) {
        // Order matters: value2Pixel first, then the parentView offset, then fixMatrix.
        value2Pixel.mapPoints(drawablePts)
        parentView?.mapPointsOffset(drawablePts)
        fixMatrix.mapPoints(drawablePts)
    }

    fun path2PosXY(path: Path) {
        path.transform(value2Pixel)
        parentView?.transformPath(path)
        path.transform(fixMatrix)
    }

    override fun mapRect(rectFS: RectF) {
        value2Pixel.mapRect(rectFS)
        parentView?.mapRectOffset(rectFS)
        fixMatrix.mapRect(rectFS)
    }

    /**
     * get the y pixel position of a value
     */
    override fun value2PosY(value: Float): Float {
        // pointConverter is shared by all single-axis conversions, so a result is valid only until
        // the next conversion. The unused slot holds whatever the previous call left.
        pointConverter[1] = value
        value2PosXY(pointConverter)
        return pointConverter[1]
    }

    /**
     * get the x pixel position of a value
     */
    override fun value2PosX(value: Float): Float {
        pointConverter[0] = value
        value2PosXY(pointConverter)
        return pointConverter[0]
    }

    override fun value2PixelY(value: Float): Float {
        pointConverter[1] = value
        value2PosXY(pointConverter)
        // Offset from the bottom edge of the content rather than an absolute position.
        return pointConverter[1] - chartContent.bottom
    }

    override fun value2PixelX(value: Float): Float {
        pointConverter[0] = value
        value2PosXY(pointConverter)
        return pointConverter[0] - chartContent.left
    }

    /**
     * get the y value of a pixel position
     */
    fun pos2valueY(value: Float): Float {
        pointConverter[1] = value
        pos2ValueXY(pointConverter)
        return pointConverter[1]
    }

    /**
     * get the x value of a pixel position
     */
    fun pos2valueX(value: Float): Float {
        pointConverter[0] = value
        pos2ValueXY(pointConverter)
        return pointConverter[0]
    }

    fun pixel2valueX(value: Float): Float {
        pointConverter[0] = value
        pos2ValueXY(pointConverter)
        // Converts a pixel length into an x-unit length. The left operand is read before
        // pos2valueX(0f) overwrites pointConverter. With sx = 20 and identity outer matrices, 40
        // px gives 2 units.
        return pointConverter[0] - pos2valueX(0f)

    }

    /**
     * get the x position of minimum x value
     */
    override fun getStartXPixelPos(): Float = value2PosX(minX)

    /**
     * get the x position of maximum x value
     */
    override fun getEndXPixelPos(): Float = value2PosX(maxX)

    open fun getPixelData(x: Float, y: Float): PixelData? {
        // A fresh array leaves pointConverter untouched. The half-unit x shift matches
        // getHighlightEntry.
        val pos = pos2ValueXY(floatArrayOf(x, y))
        return PixelData(pos.x + 0.5f, pos.y)
    }

    override fun getChartContent(): RectF = chartContent

    /**
     * Without an animator the full height is used.
     */
    val phaseY: Float
        get() = animator?.phaseY ?: 1f
}
