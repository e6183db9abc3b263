/*
 * Base class for a user-drawn chart line built from an ordered list of touch points, each with a
 * chart-space point, a screen position and an optional saved LinePoint record. On ACTION_DOWN,
 * isConsumeTouch places one point per tap until all are set, then createNewLine saves a record for
 * each point. Later taps select either a single point or the whole line, and moveY drags that
 * point or shifts every point by the finger's movement. onDraw maps the points to the screen and
 * then calls the subclass's drawLines, which can use drawLine, drawArrow and drawTextBlock. Touch,
 * delete and style changes each end with dataProvider.invalidate() to request a redraw.
 */
package base.stock.chart.drawline

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import base.stock.chart.data.LinePoint
import base.stock.tools.PaintFactory
import base.stock.tools.TimeUtil
import base.stock.tools.hardware.DensityUtil

import com.github.mikephil.charting.mod.dataprovider.DataProvider
import com.github.mikephil.charting.mod.utils.PointD
import com.quaroza.kernel.data.chart.BaseChartData
import com.quaroza.kernel.data.chart.IndexEntry

import kotlin.math.atan
import kotlin.math.sqrt

abstract class ChartLines(val dataProvider: DataProvider) {
    /**
     * Chart-space position of the latest touch; moveY uses it as the origin for whole-line drags
     * and moves it forward after each step.
     */
    private var touchDownX: Double = 0.0
    private var touchDownY: Double = 0.0
    /**
     * True when the last down hit a point or the line body; it also turns on the handle circles
     * and the wide translucent highlight when drawing.
     */
    var isTouching = false
    var isTouchLine = false
    private var isTouchPoint = false
    /**
     * Point whose bgRect contained the last down; moveY moves only this point unless the line body
     * is being dragged.
     */
    @set:JvmName("assignFocusePoint")
    var focusePoint: TouchPoint? = null
    fun setFocusePoint(value: TouchPoint?) {
        this.focusePoint = value
    }
    var isFocused: Boolean = false
    var textBounds: Rect = Rect()
    private var bgTextRectf = RectF()
    var isDelete = false

    val bgTextPadding: Int = DensityUtil.dp2px(3f)
    var textPaint = PaintFactory.createTextPaint(dataProvider.context, 11f, Color.WHITE).apply {
        textAlign = Paint.Align.CENTER
    }

    companion object {
        val DEFAULT_COLOR: Int = Color.parseColor("#2196F3")
    }

    /**
     * Radius of the handle dot and the base unit for the hit tolerance, the halo, the arrow length
     * and the highlight stroke.
     */
    val WIDTH = DensityUtil.dp2px(3f).toFloat()
    @set:JvmName("assignLineColor")
    var lineColor: Int = DEFAULT_COLOR
        private set
    fun setLineColor(value: Int) {
        this.lineColor = value
    }

    @set:JvmName("assignLineStyle")
    var lineStyle = 1
    fun setLineStyle(value: Int) {
        this.lineStyle = value
    }

    var lineWidth = DensityUtil.dp2px(2f)
        private set

    var paint: Paint = PaintFactory.createPaint(dataProvider.context, 9f, DEFAULT_COLOR)

    /** The points that define the line, in drawing order. */
    abstract fun getTouchPoints(): List<TouchPoint>

    /** Which kind of line this is. */
    abstract fun getLineType(): LinesType

    /**
     * Asked of the subclass on every access, so callers see whatever list getTouchPoints returns
     * at that moment.
     */
    protected val touchPoints: List<TouchPoint>
        @JvmName("touchPointList") get() = getTouchPoints()

    protected val lineType: LinesType
        @JvmName("linesType") get() = getLineType()

    open fun isConsumeTouch(ev: MotionEvent, point: PointD): Boolean {
        touchDownX = point.x
        touchDownY = point.y

        // Only a down changes the selection state; other actions just record the position, redraw
        // and return the previous isTouching.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            var isConsumed = false
            // Places the first unplaced point at the touch, so one down fills one point;
            // isConsumed turns true as soon as an unplaced point is found, which marks this down
            // as a placement tap.
            for (i in 0 until touchPoints.size) {
                val touchPoint = touchPoints[i]
                val preCompleted = touchPoint.point != null

                isConsumed = isConsumed || !preCompleted

                if (touchPoint.point == null) {
                    touchPoint.setPosition(point)
                    // Placing the final point completes the line, and only non-temporary lines get
                    // saved records.
                    if (i == touchPoints.size - 1 && !isTemporary()) {
                        createNewLine(lineType, touchPoints)
                    }
                    break
                }
            }
            // When every point is already placed, each point's bgRect is tested against the raw
            // screen coordinates; if several overlap, the last one in list order wins.
            if (!isConsumed) {
                focusePoint = null
                for (touchPoint in touchPoints) {
                    if (touchPoint.bgRect.contains(ev.x, ev.y)) {
                        focusePoint = touchPoint
                    }
                }
            }
            isTouchLine = isTouchedLine(ev.x, ev.y)
            isTouchPoint = isToucedPoint(isConsumed)

            if (isTouchPoint || isTouchLine) {
                isTouching = true
            } else {
                isTouching = false
            }
        }
        dataProvider.invalidate()
        return isTouching
    }

    /**
     * Complete means getCompletePointCount found no unplaced point and returned -1.
     */
    fun isCompleted() = getCompletePointCount() == -1
    open fun isToucedPoint(isConsumed: Boolean): Boolean = isConsumed || focusePoint != null
    open fun isTemporary(): Boolean = false
    open fun isTouchedLine(x: Float, y: Float): Boolean = false

    /**
     * Deleting also clears every point, so getCompletePointCount then returns 0.
     */
    open fun delete() {
        isDelete = true
        for (touchPoint in touchPoints) {
            touchPoint.linePoint?.delete()
            touchPoint.point = null
        }
        dataProvider.invalidate()
    }

    /**
     * Creates a LinePoint wherever one is missing, so every point ends up with a saved record
     * carrying the new style.
     */
    fun setLineAttr(color: Int, style: Int, width: Int) {
        lineColor = color
        lineStyle = style
        lineWidth = width
        for (touchPoint in touchPoints) {
            if (touchPoint.linePoint == null)
                touchPoint.linePoint = LinePoint()
            touchPoint.linePoint?.color = lineColor
            touchPoint.linePoint?.lineWidth = lineWidth
            touchPoint.linePoint?.lineStyle = lineStyle
            touchPoint.linePoint?.save()
        }
        dataProvider.invalidate()
    }

    /**
     * Every record of one line shares a name made from the type name and the current time, which
     * ties the records together; the symbol is set only when the chart data is a BaseChartData.
     */
    private fun createNewLine(linesType: LinesType, touchPoints: List<TouchPoint>) {
        isTouching = true
        val lineName = linesType.name + TimeUtil.toFullTime(System.currentTimeMillis())
        for (it in touchPoints) {
            val linePoint = LinePoint()
            linePoint.color = lineColor
            linePoint.lineWidth = lineWidth
            linePoint.lineStyle = lineStyle
            linePoint.name = lineName
            linePoint.timestamp = it.timestamp
            linePoint.price = it.price
            linePoint.type = linesType
            val data = dataProvider.data
            if (data is BaseChartData<*>) {
                linePoint.symbol = data.contract.symbol
            }
            it.linePoint = linePoint
            linePoint.save()
        }
    }

    /**
     * Colour and width are reset each frame because drawLine and drawActionPoint change the alpha
     * and stroke of the same paint.
     */
    open fun onDraw(canvas: Canvas) {

        paint.color = lineColor
        paint.strokeWidth = lineWidth.toFloat()
        // An unplaced point returns from onDraw itself, not just from the lambda, so drawLines
        // runs only once every point has a position.
        touchPoints.forEach { touchPoint ->
            if (touchPoint.point == null) return
            touchPoint.mapPoint(dataProvider, WIDTH)
            if (isTouching) {
                drawActionPoint(canvas, touchPoint, paint)
            }
        }
        drawLines(canvas)
    }

    open fun moveY(x: Double, y: Double) {
        // A point drag moves only focusePoint and does nothing when it is null. A body drag shifts
        // every placed point by the movement since the last call: with touchDownX at 10.0 and x at
        // 12.5, each x moves by 2.5. The origin is then reset, so each step adds only the new
        // movement.
        if (isTouchPoint || !isTouchLine) {
            isFocused = true
            focusePoint?.move(x, y)
        } else {
            touchPoints.forEach { touchPoint ->
                if (touchPoint.point != null) {
                    touchPoint.move(touchPoint.point!!.x + (x - touchDownX), touchPoint.point!!.y + (y - touchDownY))
                }
            }
            touchDownX = x
            touchDownY = y
        }
    }

    open fun onDataUpdate() {
    }

    abstract fun drawLines(canvas: Canvas)

    fun loseFocus() {
        isFocused = false
        focusePoint?.loseFocus()
    }

    fun clearState() {
        loseFocus()
        isTouching = false
    }

    /**
     * Draws an opaque dot of radius WIDTH and a halo four times wider at alpha 64, then restores
     * full alpha for later drawing.
     */
    private fun drawActionPoint(canvas: Canvas, touchPoint: TouchPoint, paint: Paint) {
        if (touchPoint.point != null) {
            canvas.drawCircle(touchPoint.pos[0], touchPoint.pos[1], WIDTH, paint)
            paint.alpha = 64
            canvas.drawCircle(touchPoint.pos[0], touchPoint.pos[1], WIDTH * 4, paint)
            paint.alpha = 255
        }
    }

    open fun onSwitchChartPeriod() {

    }

    /**
     * Sets each point's x to the index of the first entry whose time is not earlier than the
     * point's timestamp: entry times 100, 200 and 300 with timestamp 150 give x = 1. When every
     * entry is earlier, x is estimated from the timestamp instead.
     */
    fun updateXIndex(dataProvider: DataProvider) {
        val dataSetByIndex = dataProvider.data.getDataSetByIndex(0)
        val entries = dataSetByIndex.entries
        val touchPoints = this.touchPoints
        for (j in touchPoints.indices) {
            var found = false
            for (i in entries.indices) {
                val time = (entries[i] as IndexEntry).time
                if (time < touchPoints[j].timestamp) continue else {
                    touchPoints[j].point?.x = i.toDouble()
                    found = true
                    break
                }

            }
            if (!found) {
                touchPoints[j].setPointXByEstimateTime(touchPoints[j].timestamp)
            }

        }
    }

    fun drawLine(canvas: Canvas, startX: Float, startY: Float, stopX: Float, stopY: Float) {
        //画线之前将alpha设为非透明
        paint.alpha = 255
        paint.strokeWidth = lineWidth.toFloat()
        // The dashed style is drawn as a Path in STROKE style, and the paint goes back to FILL
        // afterwards because drawTextBlock fills its rounded box with the same paint.
        if (lineStyle and 8 == 8) {
            val pathEffect = DashPathEffect(floatArrayOf(8F, 5F), 1F)
            paint.pathEffect = pathEffect
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(stopX, stopY)
            paint.style = Paint.Style.STROKE
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
        } else {
            paint.pathEffect = null
            canvas.drawLine(startX, startY, stopX, stopY, paint)
        }

        //画两端箭头
        if (lineStyle and 2 == 2) {
            // The arguments follow drawArrow's (endX, endY, startY, startX) order, so flag 2 puts
            // the head at the start point and flag 4 at the stop point.
            drawArrow(canvas, startX, startY, stopY, stopX)
        }
        if (lineStyle and 4 == 4) {
            drawArrow(canvas, stopX, stopY, startY, startX)
        }
        // While touched, a stroke eight WIDTHs wide at alpha 13 is drawn over the line as a
        // highlight; the paint keeps these settings until onDraw resets it.
        if (isTouching) {
            paint.pathEffect = null
            paint.alpha = 13
            paint.strokeWidth = WIDTH * 8
            canvas.drawLine(startX, startY, stopX, stopY, paint)
        }
    }

    /**
     * The line's angle comes from atan of its slope. The canvas is turned by that angle plus -30
     * degrees and then 60 more, and a side of length 4 WIDTH is drawn each time, reaching toward
     * the start point's side, which gives two sides 60 degrees apart.
     */
    private fun drawArrow(canvas: Canvas, endX: Float, endY: Float, startY: Float, startX: Float) {
        val k = (endY - startY) / (endX - startX)
        val angle = Math.toDegrees(atan(k.toDouble()))
        //箭头长度为WIDTH的4倍
        val arrowLength = WIDTH * 4

        //保存当前canvas能实现旋转
        val count = canvas.save()

        //将锚点绕原来的锚点旋转直线的角度,旋转过程中锚点不变
        canvas.rotate(angle.toFloat(), endX, endY)
        canvas.rotate(-30f, endX, endY)
        if (endX < startX)
            canvas.drawLine(endX + arrowLength, endY, endX, endY, paint)
        else
            canvas.drawLine(endX - arrowLength, endY, endX, endY, paint)

        //再旋转60度绘制箭头另一侧
        canvas.rotate(60f, endX, endY)
        if (endX < startX)
            canvas.drawLine(endX + arrowLength, endY, endX, endY, paint)
        else
            canvas.drawLine(endX - arrowLength, endY, endX, endY, paint)

        //回到原来canvas
        canvas.restoreToCount(count)
    }


    /**
     * Needs getTextBounds to fill textBounds just before the call, because offset shifts the
     * stored bounds and repeated calls would add up. The box gets 2.5 paddings on each side and
     * one above and below.
     */
    protected fun drawTextBlock(canvas: Canvas, text: String, x: Int, y: Int): RectF {
        paint.alpha = 255
        textBounds.offset(x, y)
        bgTextRectf.set(textBounds)
        bgTextRectf.left -= bgTextPadding * 2.5f
        bgTextRectf.top -= bgTextPadding
        bgTextRectf.bottom += bgTextPadding
        bgTextRectf.right += bgTextPadding * 2.5f

        // A box whose centre lies outside the content area is not drawn; otherwise it is shifted
        // sideways to fit inside.
        if (bgTextRectf.centerX() < dataProvider.contentRect.left
                || bgTextRectf.centerX() > dataProvider.contentRect.right)
            return bgTextRectf

        if (bgTextRectf.right > dataProvider.contentRect.right) {
            bgTextRectf.offset(dataProvider.contentRect.right - bgTextRectf.right, 0f)
        } else if (bgTextRectf.left < dataProvider.contentRect.left) {
            bgTextRectf.offset(dataProvider.contentRect.left - bgTextRectf.left, 0f)
        }
        canvas.drawRoundRect(bgTextRectf, 5f, 5f, paint)

        val fontMetrics = textPaint.fontMetrics
        // Subtracting half of the font metrics' top plus bottom from the box's centre places the
        // baseline so the text sits vertically centred.
        canvas.drawText(text, bgTextRectf.centerX(), bgTextRectf.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2, textPaint)
        return bgTextRectf
    }

    protected fun getTextBounds(text: String) {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
    }

    /**
     * 从DB恢复画线样式时，只恢复颜色，宽度，样式
     *
     * @param linePoint
     */
    fun restoreLineStyleFromDB(linePoint: LinePoint) {
        lineColor = linePoint.color
        lineWidth = linePoint.lineWidth.toInt()
        lineStyle = linePoint.lineStyle
    }

    /**
     * Uses the point-to-line distance |Ax+By+C|/sqrt(A²+B²) to the infinite line through pos1 and
     * pos2, not the segment, and counts a hit when it is under 2 WIDTH.
     */
    fun isTouchedLine(x: Float, y: Float, pos1: FloatArray, pos2: FloatArray): Boolean {
        val startX = pos1[0]
        val stopX = pos2[0]
        val startY = pos1[1]
        val stopY = pos2[1]

        //触点到直线距离公式
        val A = stopY - startY
        val B = startX - stopX
        val C = stopX * startY - startX * stopY
        val distance = Math.abs(A * x + B * y + C) / sqrt((A * A + B * B).toDouble()).toFloat()

        return distance < WIDTH * 2
    }


    /**
     * Counts placed points from the start and stops at the first gap, returning -1 when all are
     * placed; three points with only the first two placed give 2.
     */
    fun getCompletePointCount(): Int {
        var count = 0
        for (touchPoint in touchPoints) {
            if (touchPoint.point == null) return count
            count++
        }
        return -1
    }

    /**
     * Chart-space y at half of the content rect's bottom coordinate.
     */
    fun getChartVerticalCenter() = dataProvider.getValuesByTouchPoint(0f, dataProvider.contentRect.bottom / 2f).y
}
