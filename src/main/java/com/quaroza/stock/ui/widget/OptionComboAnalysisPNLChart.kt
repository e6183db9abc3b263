/*
 * Draws an interactive profit-and-loss chart. It shows the actual PnL polyline, colored by sign
 * and filled with a gradient down to the x axis, and the expected PnL as a single-color path.
 * Around them it draws x-axis ticks and labels, "+", "0" and "-" y labels, and a crosshair with
 * value tags. Both curves are stored in data coordinates and converted to view pixels through
 * MatrixHelper. After any change of size, config or data, the mapping is prepared first, then the
 * gradient shaders and tick values are rebuilt, because both depend on it. Touches reach
 * TouchCallback, which hands scroll, scale and fling to MatrixHelper and moves the crosshair on
 * tap or long press.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent

import base.stock.tools.ResourceUtil

import com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart.Config
import com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart.IOptionComboAnalysisPNLChart
import com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart.MatrixHelper
import com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart.TouchHelper

import kotlin.math.abs
import kotlin.math.max

/**
 * 组合含义解析页面的折线图
 * 一个可以手势交互，可配置的盈亏曲线图
 */
class OptionComboAnalysisPNLChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), IOptionComboAnalysisPNLChart {
    /**
     * Dash pattern of 15 px drawn and 10 px gap, used only by the divider lines.
     */
    private val dashPathEffect = DashPathEffect(floatArrayOf(15F, 10F), 0F)
    /**
     * Round caps hide the joints between segments, which drawPnlLine draws one at a time.
     */
    private val pnlLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    /**
     * Stroke style is needed because the expected line is drawn as a path; the default fill style
     * would fill the area under it.
     */
    private val expPnlLinePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND; style = Paint.Style.STROKE }
    private val xAxisLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    /**
     * Both gradient paints get their shader from setPnlLinearGradient and carry none before it
     * runs with matching data; dithering smooths the color bands of the fill.
     */
    private val pnlPositiveLinearGradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isDither = true }
    private val pnlNegativeLinearGradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isDither = true }
    private val xLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val yLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val dividerDashLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { pathEffect = dashPathEffect }
    /**
     * The text size of this paint also sets the height of the top strip, which is used by the
     * vertical tag, the upper divider and the clamp on the horizontal tag.
     */
    private val highlightLineTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = ResourceUtil.getMediumFont(context) }
    private val highlightLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightLineTextBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Curve points are kept in data coordinates (x value, profit or loss as y) and mapped to
     * pixels at draw time; the search helpers below treat them as ordered by ascending x.
     */
    private var pnlLineDataList = listOf<PointF>()
    private var expPnlLineDataList = listOf<PointF>()

    /**
     * Replaced wholesale by setConfig; every draw pass re-reads colors, sizes and formatters from
     * it, so a new config shows on the next redraw.
     */
    private var config = Config()

    private val chartDisplayArea = RectF()    //所有东西绘制在的区域，避免文字、图标等绘制到控件外面
    /**
     * Inset from the view by yLabelAreaWidth on the left and by the configured top and bottom
     * margins; curves and axes are limited to its horizontal span, while labels and crosshair tags
     * use the full area.
     */
    private val chartMainDisplayArea = RectF() //曲线图，x、y轴绘制的区域

    /**
     * The data-x range for the initial view; setXLabelValueList centers the ticks on it, and it is
     * exposed through getShowStartX and getShowEndX.
     */
    private var showStartX = 0F
    private var showEndX = 0F

    /**
     * Cleared while the user scrolls or scales, and restored from the config on tap, long press or
     * setData.
     */
    private var showHighlightLine = true        //是否显示十字线
    /**
     * These hold view-pixel positions, and drawHighlightLine turns them into data values only when
     * drawing. A null X means the first x-axis crossing is used; a null Y means the crosshair
     * snaps to a curve on the next draw.
     */
    private var highlightLineX: Float? = null   //十字线聚焦在某个 x 轴取值的位置
    private var highlightLineY: Float? = null   //十字线聚焦在某个 y 轴取值的位置

    /**
     * Rebuilt whenever data, config or size changes; drawXLine and drawXLabels both read it, so
     * ticks and labels stay aligned.
     */
    private val xLabelValueList = arrayListOf<Float>()       //x轴坐标在数据坐标系中的取值

    /**
     * Scratch objects shared by all methods. Any helper that maps points, such as
     * calculateIntersectionY, overwrites tmp2FloatArray, so callers read each result right after
     * mapping.
     */
    private val tmpFontMetrics by lazy { Paint.FontMetrics() } //复用以减少频繁的对象创建
    private val tmpPath by lazy { Path() }                     //复用以减少频繁的对象创建
    private val tmp2FloatArray by lazy { FloatArray(2) }       //复用以减少频繁的对象创建
    private val tmp4FloatArray by lazy { FloatArray(4) }       //复用以减少频繁的对象创建

    /**
     * Attached as the touch listener only when the config enables touch; its callbacks arrive
     * through TouchCallback below.
     */
    private var touchHelper = TouchHelper(this, TouchCallback())
    private var matrixHelper = MatrixHelper(this)

    /***********************************config begin************************************************/
    override fun setConfig(config: Config) {
        this.config = config

        // With touchAble false no listener is set, so gestures do not reach the matrix or the
        // crosshair.
        this.setOnTouchListener(if (this.config.touchAble) touchHelper else null)
        // Order matters: the display area must be set before matrixHelper.prepare, and the
        // gradient shaders and tick values are built from the prepared mapping.
        this.setDisplayArea()
        this.matrixHelper.prepare()
        this.setPnlLinearGradient()
        this.setXLabelValueList()

        // Only the Y snap is cleared; the crosshair keeps its pixel X, and Y is recomputed against
        // the new layout on the next draw.
        highlightLineY = null
        invalidate()
    }
    /***********************************config end************************************************/

    /***********************************data begin************************************************/
    override fun setData(pnlLineDataList: List<PointF>, expPnlLineDataList: List<PointF>, showStartX: Float?, showEndX: Float?) {
        // New data drops the crosshair entirely, so the next draw places it at the first x-axis
        // crossing of the new curve.
        highlightLineX = null
        highlightLineY = null
        this.showHighlightLine = this.config.showHighlightLine
        this.pnlLineDataList = pnlLineDataList
        this.expPnlLineDataList = expPnlLineDataList
        // Without a given range it falls back to the smallest and largest x across both lists, or
        // to 0 when both are empty. For example, actual x from 1 to 9 and expected x from 0 to 8
        // give a range of 0 to 9.
        this.showStartX = showStartX ?: (pnlLineDataList + expPnlLineDataList).map { it.x }.minOrNull() ?: 0F
        this.showEndX = showEndX ?: (pnlLineDataList + expPnlLineDataList).map { it.x }.maxOrNull() ?: 0F

        this.matrixHelper.resetMatrix()
        this.matrixHelper.prepare()
        this.setPnlLinearGradient()
        this.setXLabelValueList()
        invalidate()
    }

    /**
     * Prepends the chunks when isLeft is true and appends them otherwise, so callers supply points
     * already ordered for that end. The matrix is re-prepared without resetMatrix, and showStartX
     * and showEndX are left unchanged.
     */
    override fun appendData(isLeft: Boolean, pnlLineDataList: List<PointF>, expPnlLineDataList: List<PointF>) {
        if (isLeft) {
            this.pnlLineDataList = pnlLineDataList + this.pnlLineDataList
            this.expPnlLineDataList = expPnlLineDataList + this.expPnlLineDataList
        } else {
            this.pnlLineDataList = this.pnlLineDataList + pnlLineDataList
            this.expPnlLineDataList = this.expPnlLineDataList + expPnlLineDataList
        }
        // Y is cleared so the crosshair re-snaps to the extended curves at its current pixel X.
        this.highlightLineY = null
        this.matrixHelper.prepare()
        this.setPnlLinearGradient()
        this.setXLabelValueList()
        invalidate()
    }
    /***********************************data end************************************************/

    private fun setPnlLinearGradient() {
        // Only the actual pnl line is filled, so only its values size the gradients.
        val yDataList = this.pnlLineDataList.map { it.y }
        // The positive fill runs vertically from the pixel row of the highest y to the row of y =
        // 0. Both ends use x 0, so the gradient is purely vertical, and CLAMP extends the end
        // colors past them. Example: a peak of 500 mapped to row 40, with 0 at row 200, blends the
        // colors from row 40 to row 200.
        val maxPositiveY = yDataList.filter { it >= 0 }.maxOrNull()
        if (maxPositiveY != null) {
            tmp4FloatArray[0] = 0F
            tmp4FloatArray[1] = maxPositiveY
            tmp4FloatArray[2] = 0F
            tmp4FloatArray[3] = 0F
            this.matrixHelper.mapPointsValue2Real(tmp4FloatArray)
            this.pnlPositiveLinearGradientPaint.shader =
                LinearGradient(
                    tmp4FloatArray[0],
                    tmp4FloatArray[1],
                    tmp4FloatArray[2],
                    tmp4FloatArray[3],
                    config.pnlPositiveLinearGradientColors,
                    null,
                    Shader.TileMode.CLAMP
                )
        }

        // The negative side works the same way, from the row of the lowest y up to the zero row.
        // When no point qualifies, the shader set earlier stays on the paint.
        val minNegativeY = yDataList.filter { it <= 0 }.minOrNull()
        if (minNegativeY != null) {
            tmp4FloatArray[0] = 0F
            tmp4FloatArray[1] = minNegativeY
            tmp4FloatArray[2] = 0F
            tmp4FloatArray[3] = 0F
            this.matrixHelper.mapPointsValue2Real(tmp4FloatArray)
            this.pnlNegativeLinearGradientPaint.shader =
                LinearGradient(
                    tmp4FloatArray[0],
                    tmp4FloatArray[1],
                    tmp4FloatArray[2],
                    tmp4FloatArray[3],
                    config.pnlNegativeLinearGradientColors,
                    null,
                    Shader.TileMode.CLAMP
                )
        }
    }

    /**
     * 格式化x轴label数据
     */
    private fun setXLabelValueList() {
        this.xLabelValueList.clear()
        if (config.xLabelCount > 0) {
            // Ticks are spaced by the show range split into xLabelCount + 1 steps and anchored at
            // its center. They are then extended both ways out to the full data range, so they
            // remain while scrolling. Example: show range 100..200, xLabelCount 3 and total range
            // 50..250 give step 25 and ticks 50, 75, …, 250.
            val centerXValue = (this.showStartX + this.showEndX) / 2

            val step = (this.showEndX - this.showStartX) / (config.xLabelCount + 1)
            // A zero or reversed show range yields no ticks, which also keeps the unbounded loops
            // below from running with a step that never moves p.
            if (step > 0) {
                // The outer bounds come from getTotalXValueRange, which takes the first and last
                // stored x rather than a minimum and maximum.
                this.getTotalXValueRange(tmp2FloatArray)
                val min = tmp2FloatArray[0]
                val max = tmp2FloatArray[1]
                xLabelValueList.add(centerXValue)
                var p: Float
                p = centerXValue
                while (true) {
                    p -= step
                    if (p < min) {
                        break
                    }
                    // Inserting at index 0 keeps the list ascending while walking left.
                    xLabelValueList.add(0, p)
                }
                p = centerXValue
                while (true) {
                    p += step
                    if (p > max) {
                        break
                    }
                    xLabelValueList.add(p)
                }
            }
        }
    }

    private fun setDisplayArea() {
        this.chartDisplayArea.left = 0F
        this.chartDisplayArea.right = this.width.toFloat()
        this.chartDisplayArea.top = 0F
        this.chartDisplayArea.bottom = this.height.toFloat()

        // The left strip of width yLabelAreaWidth holds the labels from drawYLabels; the top and
        // bottom margins keep the plot clear of the view edges.
        this.chartMainDisplayArea.left = config.yLabelAreaWidth
        this.chartMainDisplayArea.right = this.width.toFloat()
        this.chartMainDisplayArea.top = config.chartMainDisplayAreaMarginTop
        this.chartMainDisplayArea.bottom = this.height.toFloat() - config.chartMainDisplayAreaMarginBottom
    }

    /**
     * The view size is only known here, so the same rebuild sequence as in setConfig runs again.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.setDisplayArea()
        this.matrixHelper.prepare()
        this.setPnlLinearGradient()
        this.setXLabelValueList()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn, not even the axes, until at least one list has points.
        if (this.expPnlLineDataList.isEmpty() && this.pnlLineDataList.isEmpty()) {
            return
        }
        this.matrixHelper.setOnDraw()

        // Crossings are computed once per frame in data coordinates and shared by the crosshair
        // default and the dots drawn last.
        val xAxisIntersectionPoint = findXAxisIntersectionPoint()

        // Paint order sets the stacking: the fill lies under both lines, labels lie over the
        // curves, the crosshair and dividers lie over the labels, and the crossing dots are on
        // top.
        this.drawXLine(canvas)                                 //x轴
        this.drawPnlLinearGradient(canvas)                     //实际盈亏渐变色
        this.drawPnlLine(canvas)                               //实际盈亏线
        this.drawExpPnlLine(canvas)                            //预期盈亏线
        this.drawXLabels(canvas)                               //x轴标签
        this.drawYLabels(canvas)                               //y轴标签
        this.drawHighlightLine(canvas, xAxisIntersectionPoint) //高亮的水平、垂直线
        this.drawDividerDashLine(canvas)                       //水平分隔虚线
        this.drawXLineIntersectionPoint(canvas, xAxisIntersectionPoint)
        this.config.onDrawCallBack?.invoke()
    }

    /**
     * 绘制十字线
     * @param canvas 绘制对象
     * @param xAxisIntersectionPoint x轴上预期盈亏、实际盈亏的交叉点
     */
    private fun drawHighlightLine(canvas: Canvas, xAxisIntersectionPoint: List<PointF>?) {
        if (!showHighlightLine) {
            return
        }

        // Without a chosen X, the crosshair defaults to the first point where the curve touches or
        // crosses zero. With no such point, X stays null and nothing is drawn until a tap or long
        // press.
        if (highlightLineX == null) {
            highlightLineX = xAxisIntersectionPoint?.getOrNull(0)?.run {
                tmp2FloatArray[0] = this.x
                matrixHelper.mapPointsValue2Real(tmp2FloatArray)
                tmp2FloatArray[0]
            }
        }

        if (highlightLineY == null) {
            // The starting Y is the pixel row of y = 0, so calculateHighlightLineY snaps to
            // whichever curve lies closer to the axis at that X.
            highlightLineX?.also { highlightLineX ->
                tmp2FloatArray[1] = 0f
                matrixHelper.mapPointsValue2Real(tmp2FloatArray)
                highlightLineY = calculateHighlightLineY(
                    highlightLineX,
                    tmp2FloatArray[1]
                )
            }
        }

        // The pixel X is pulled back inside the plot by one stroke width and then converted to a
        // data value. A touch in the y-label strip or past the right edge therefore still reports
        // a value at the plot border.
        val xValue = highlightLineX?.let { xPosition ->
            tmp2FloatArray[0] = when {
                xPosition < chartMainDisplayArea.left -> chartMainDisplayArea.left + config.highlightLineStrokeWidth
                xPosition > chartMainDisplayArea.right -> chartMainDisplayArea.right - config.highlightLineStrokeWidth
                else -> xPosition
            }
            matrixHelper.mapPointsReal2Value(tmp2FloatArray)
            tmp2FloatArray[0]
        }
        // The same clamp applies vertically, which keeps the horizontal line and its value between
        // the plot's top and bottom.
        val yValue = highlightLineY?.let { yPosition ->
            tmp2FloatArray[1] = when {
                yPosition < chartMainDisplayArea.top -> chartMainDisplayArea.top + config.highlightLineStrokeWidth
                yPosition > chartMainDisplayArea.bottom -> chartMainDisplayArea.bottom - config.highlightLineStrokeWidth
                else -> yPosition
            }
            matrixHelper.mapPointsReal2Value(tmp2FloatArray)
            tmp2FloatArray[1]
        }

        highlightLineTextPaint.color = config.highlightLineTextColor
        highlightLineTextPaint.textSize = config.highlightLineTextSizePx
        highlightLineTextBgPaint.color = config.highlightLineTextBgColor

        highlightLinePaint.color = config.highlightLineColor
        highlightLinePaint.strokeWidth = config.highlightLineStrokeWidth

        if (xValue != null) {
            // The config's formatters turn the clamped data values into the tag texts.
            val highlightVerticalLineText = config.highlightVerticalLineTextFormatter(xValue)

            // The value is mapped back to pixels, so the line is drawn at the clamped position
            // rather than at the raw touch point.
            tmp2FloatArray[0] = xValue
            matrixHelper.mapPointsValue2Real(tmp2FloatArray)
            // The vertical line spans the full view height, crossing the top tag strip and the
            // x-label area.
            canvas.drawLine(
                tmp2FloatArray[0],
                chartDisplayArea.top,
                tmp2FloatArray[0],
                chartDisplayArea.bottom,
                highlightLinePaint
            )

            val highlightVerticalLineTextWidth = highlightLineTextPaint.measureText(highlightVerticalLineText)
            // The tag is centered on the line and then shifted to stay inside the view. Example:
            // at pixel x 10, with text width 60 and padding 8, the left edge would be -28, so it
            // is pinned to 0.
            var highlightLineTextBgLeftX = tmp2FloatArray[0] - (highlightVerticalLineTextWidth / 2) - config.highlightLineTextHPadding
            if (highlightLineTextBgLeftX < chartDisplayArea.left) {
                highlightLineTextBgLeftX = chartDisplayArea.left
            } else if (highlightLineTextBgLeftX + highlightVerticalLineTextWidth + config.highlightLineTextHPadding * 2 > chartDisplayArea.right) {
                highlightLineTextBgLeftX =
                    chartDisplayArea.right - highlightVerticalLineTextWidth - config.highlightLineTextHPadding * 2
            }
            highlightLineTextPaint.getFontMetrics(tmpFontMetrics)
            // Subtracting the font's top (a negative offset) sets the baseline so the glyphs start
            // at the view top; the background box is one font height tall.
            val highlightVerticalLineTextLeftBottomY = chartDisplayArea.top - tmpFontMetrics.top
            val highlightVerticalLineTextHeight = tmpFontMetrics.bottom - tmpFontMetrics.top
            val highlightVerticalLineTextBgWidth = highlightVerticalLineTextWidth + config.highlightLineTextHPadding * 2
            canvas.drawRoundRect(
                highlightLineTextBgLeftX,
                chartDisplayArea.top,
                highlightLineTextBgLeftX + highlightVerticalLineTextBgWidth,
                chartDisplayArea.top + highlightVerticalLineTextHeight,
                config.highlightLineTextBgRadius,
                config.highlightLineTextBgRadius,
                highlightLineTextBgPaint
            )
            canvas.drawText(
                highlightVerticalLineText,
                highlightLineTextBgLeftX + config.highlightLineTextHPadding,
                highlightVerticalLineTextLeftBottomY,
                highlightLineTextPaint
            )
        }

        if (yValue != null) {
            val highlightHorizontalLineText = config.highlightHorizontalLineTextFormatter(yValue)

            tmp2FloatArray[1] = yValue
            matrixHelper.mapPointsValue2Real(tmp2FloatArray)
            canvas.drawLine(
                chartDisplayArea.left,
                tmp2FloatArray[1],
                chartMainDisplayArea.right,
                tmp2FloatArray[1],
                highlightLinePaint
            )
            highlightLineTextPaint.getFontMetrics(tmpFontMetrics)
            val highlightHorizontalLineTextHeight = tmpFontMetrics.bottom - tmpFontMetrics.top
            val highlightHorizontalLineTextBgHeight = highlightHorizontalLineTextHeight
            // The tag is centered on the line but kept below the top strip used by the vertical
            // tag and above the view bottom. Example: with a 30 px font height and the line at row
            // 20, topY would be 5, so it is moved to 30.
            val highlightHorizontalLineTextBgLeftTopY = let {
                var topY = tmp2FloatArray[1] - highlightHorizontalLineTextBgHeight / 2
                if (topY < chartDisplayArea.top + highlightHorizontalLineTextHeight) {
                    topY = chartDisplayArea.top + highlightHorizontalLineTextHeight
                } else if (topY + highlightHorizontalLineTextBgHeight > chartDisplayArea.bottom) {
                    topY = chartDisplayArea.bottom - highlightHorizontalLineTextBgHeight
                }
                topY
            }
            val highlightHorizontalLineTextBgWidth =
                highlightLineTextPaint.measureText(highlightHorizontalLineText) + config.highlightLineTextHPadding * 2

            // The horizontal tag sits at the left edge, over the y-label strip.
            canvas.drawRoundRect(
                chartDisplayArea.left,
                highlightHorizontalLineTextBgLeftTopY,
                chartDisplayArea.left + highlightHorizontalLineTextBgWidth,
                highlightHorizontalLineTextBgLeftTopY + highlightHorizontalLineTextBgHeight,
                config.highlightLineTextBgRadius,
                config.highlightLineTextBgRadius,
                highlightLineTextBgPaint
            )
            canvas.drawText(
                highlightHorizontalLineText,
                chartDisplayArea.left + config.highlightLineTextHPadding,
                highlightHorizontalLineTextBgLeftTopY - tmpFontMetrics.top,
                highlightLineTextPaint
            )
        }
    }

    /**
     * 绘制水平分隔虚线
     */
    private fun drawDividerDashLine(canvas: Canvas) {
        val dividerDashLineStrokeWidth = config.dividerDashLineStrokeWidth
        dividerDashLinePaint.color = config.dividerDashLineColor
        dividerDashLinePaint.strokeWidth = dividerDashLineStrokeWidth

        highlightLineTextPaint.color = config.highlightLineTextColor
        highlightLineTextPaint.textSize = config.highlightLineTextSizePx

        // The bottom divider is raised by half its stroke, so the whole dash stays inside the
        // view.
        canvas.drawLine(
            chartDisplayArea.left,
            chartDisplayArea.bottom - dividerDashLineStrokeWidth / 2,
            chartDisplayArea.right,
            chartDisplayArea.bottom - dividerDashLineStrokeWidth / 2,
            dividerDashLinePaint
        )

        // The upper divider sits one crosshair-font height below y 0, which lines it up with the
        // bottom of the vertical tag box, since chartDisplayArea.top is 0.
        highlightLineTextPaint.getFontMetrics(tmpFontMetrics)
        canvas.drawLine(
            chartDisplayArea.left,
            tmpFontMetrics.bottom - tmpFontMetrics.top,
            chartDisplayArea.right,
            tmpFontMetrics.bottom - tmpFontMetrics.top,
            dividerDashLinePaint
        )
    }

    /**
     * 绘制实际盈亏渐变色
     */
    private fun drawPnlLinearGradient(canvas: Canvas) {
        if (this.pnlLineDataList.isEmpty()) {
            return
        }

        var pnlLinearGradientPaint = this.pnlPositiveLinearGradientPaint
        // The layer bounds limit drawing to the plot's horizontal span, so curve parts scrolled
        // past the edges do not cover the y-label strip; restoreToCount composites the layer and
        // drops it.
        val canvasSaveCount = canvas.saveLayer(
            chartMainDisplayArea.left,
            chartDisplayArea.top,
            chartMainDisplayArea.right,
            chartDisplayArea.bottom,
            null
        )

        // Builds filled shapes between the curve and the x axis. Each run of same-sign points
        // becomes one path closed along y = 0 and filled with that sign's gradient. Example:
        // points (0,2), (1,0), (2,-1) give a positive shape through (0,0), (0,2), (1,0) and a
        // negative shape through (1,0), (2,-1), (2,0).
        run {
            // The first point's sign picks the starting paint, and y = 0 counts as positive.
            pnlLinearGradientPaint = if (this.pnlLineDataList[0].y >= 0) {
                this.pnlPositiveLinearGradientPaint
            } else {
                this.pnlNegativeLinearGradientPaint
            }
            tmpPath.reset()
            tmp4FloatArray[0] = this.pnlLineDataList[0].x
            tmp4FloatArray[1] = 0F
            tmp4FloatArray[2] = this.pnlLineDataList[0].x
            tmp4FloatArray[3] = this.pnlLineDataList[0].y
            this.matrixHelper.mapPointsValue2Real(tmp4FloatArray)
            tmpPath.moveTo(tmp4FloatArray[0], tmp4FloatArray[1])
            tmpPath.lineTo(tmp4FloatArray[2], tmp4FloatArray[3])

            var pointLast: PointF? = null
            this.pnlLineDataList.forEachIndexed { index, pnlLineData ->
                run {
                    // The first point is already in the path from the vertical edge above, so it
                    // is only remembered here.
                    if (pointLast == null) {
                        pointLast = pnlLineData
                    } else if (pnlLineData.y > 0 && pointLast!!.y < 0 || pnlLineData.y < 0 && pointLast!!.y > 0) {
                        val pointXAxisIntersection = PointF(
                            calculateXAxisIntersectionX(pointLast!!, pnlLineData), 0F
                        )
                        //在 x 轴附近正负曲线的交叉点切割开线条
                        tmp2FloatArray[0] = pointXAxisIntersection.x
                        tmp2FloatArray[1] = pointXAxisIntersection.y

                        matrixHelper.mapPointsValue2Real(tmp2FloatArray)
                        tmpPath.lineTo(tmp2FloatArray[0], tmp2FloatArray[1])
                        canvas.drawPath(tmpPath, pnlLinearGradientPaint)
                        tmpPath.reset()
                        tmpPath.moveTo(tmp2FloatArray[0], tmp2FloatArray[1])

                        pnlLinearGradientPaint = if (pnlLineData.y > 0) {
                            this.pnlPositiveLinearGradientPaint
                        } else if (pnlLineData.y < 0) {
                            this.pnlNegativeLinearGradientPaint
                        } else {
                            pnlLinearGradientPaint
                        }
                        tmp2FloatArray[0] = pnlLineData.x
                        tmp2FloatArray[1] = pnlLineData.y
                        matrixHelper.mapPointsValue2Real(tmp2FloatArray)
                        tmpPath.lineTo(tmp2FloatArray[0], tmp2FloatArray[1])
                    } else {
                        // For y = 0 the current paint is kept, so a point on the axis does not
                        // close the shape by itself. The shape closes at the previous point's x
                        // once a later nonzero y has the other sign.
                        var expectPnlLinearGradientPaint = pnlLinearGradientPaint
                        if (pnlLineData.y > 0) {
                            expectPnlLinearGradientPaint = this.pnlPositiveLinearGradientPaint
                        } else if (pnlLineData.y < 0) {
                            expectPnlLinearGradientPaint = this.pnlNegativeLinearGradientPaint
                        }

                        //线条在 x 轴上方与下方切割开
                        if (expectPnlLinearGradientPaint != pnlLinearGradientPaint) {
                            tmp2FloatArray[0] = pointLast!!.x
                            tmp2FloatArray[1] = 0F
                            matrixHelper.mapPointsValue2Real(tmp2FloatArray)
                            tmpPath.lineTo(tmp2FloatArray[0], tmp2FloatArray[1])
                            canvas.drawPath(tmpPath, pnlLinearGradientPaint)
                            tmpPath.reset()
                            tmpPath.moveTo(tmp2FloatArray[0], tmp2FloatArray[1])
                            pnlLinearGradientPaint = expectPnlLinearGradientPaint
                        }

                        tmp2FloatArray[0] = pnlLineData.x
                        tmp2FloatArray[1] = pnlLineData.y
                        matrixHelper.mapPointsValue2Real(tmp2FloatArray)
                        tmpPath.lineTo(tmp2FloatArray[0], tmp2FloatArray[1])
                    }
                    pointLast = pnlLineData
                }
            }

            // Closes the last shape down to the axis under the final point and fills it.
            if (!tmpPath.isEmpty && pointLast != null) {
                tmp2FloatArray[0] = pointLast!!.x
                tmp2FloatArray[1] = 0F
                matrixHelper.mapPointsValue2Real(tmp2FloatArray)
                tmpPath.lineTo(tmp2FloatArray[0], tmp2FloatArray[1])
                canvas.drawPath(tmpPath, pnlLinearGradientPaint)
            }
        }

        canvas.restoreToCount(canvasSaveCount)
    }

    /**
     * 绘制实际盈亏折线
     */
    private fun drawPnlLine(canvas: Canvas) {
        if (this.pnlLineDataList.isEmpty()) {
            return
        }

        val canvasSaveCount = canvas.saveLayer(
            chartMainDisplayArea.left,
            chartDisplayArea.top,
            chartMainDisplayArea.right,
            chartDisplayArea.bottom,
            null
        )
        // Each segment is drawn on its own with drawLines, so its color can follow the sign of its
        // end point. A segment crossing zero is split at the crossing: (1,2) to (3,-2) draws (1,2)
        // to (2,0) in the positive color and (2,0) to (3,-2) in the negative one.
        run {
            pnlLinePaint.strokeWidth = config.pnlLineStrokeWidth
            pnlLinePaint.color = if (this.pnlLineDataList[0].y >= 0) {
                config.pnlLinePositiveColor
            } else {
                config.pnlLineNegativeColor
            }

            var pointLast: PointF? = null
            this.pnlLineDataList.forEachIndexed { index, pnlLineData ->
                run {
                    if (pointLast == null) {
                        pointLast = pnlLineData
                    } else if (pnlLineData.y > 0 && pointLast!!.y < 0 || pnlLineData.y < 0 && pointLast!!.y > 0) {
                        // 线段穿过x轴，在交点处切换颜色
                        val pointXAxisIntersection = PointF(
                            calculateXAxisIntersectionX(pointLast!!, pnlLineData), 0F
                        )

                        tmp4FloatArray[0] = pointLast!!.x
                        tmp4FloatArray[1] = pointLast!!.y
                        tmp4FloatArray[2] = pointXAxisIntersection.x
                        tmp4FloatArray[3] = pointXAxisIntersection.y
                        matrixHelper.mapPointsValue2Real(tmp4FloatArray)

                        canvas.drawLines(tmp4FloatArray, pnlLinePaint)

                        if (pnlLineData.y > 0) {
                            pnlLinePaint.color = config.pnlLinePositiveColor
                        } else if (pnlLineData.y < 0) {
                            pnlLinePaint.color = config.pnlLineNegativeColor
                        }

                        tmp4FloatArray[0] = pointXAxisIntersection.x
                        tmp4FloatArray[1] = pointXAxisIntersection.y
                        tmp4FloatArray[2] = pnlLineData.x
                        tmp4FloatArray[3] = pnlLineData.y
                        matrixHelper.mapPointsValue2Real(tmp4FloatArray)
                        canvas.drawLines(tmp4FloatArray, pnlLinePaint)
                    } else {
                        // A segment ending at y = 0 keeps the color of the previous segment.
                        if (pnlLineData.y > 0) {
                            pnlLinePaint.color = config.pnlLinePositiveColor
                        } else if (pnlLineData.y < 0) {
                            pnlLinePaint.color = config.pnlLineNegativeColor
                        }

                        tmp4FloatArray[0] = pointLast!!.x
                        tmp4FloatArray[1] = pointLast!!.y
                        tmp4FloatArray[2] = pnlLineData.x
                        tmp4FloatArray[3] = pnlLineData.y
                        this.matrixHelper.mapPointsValue2Real(tmp4FloatArray)
                        tmpPath.lineTo(tmp4FloatArray[2], tmp4FloatArray[3])
                        canvas.drawLines(tmp4FloatArray, pnlLinePaint)
                    }
                    pointLast = pnlLineData
                }
            }
        }
        canvas.restoreToCount(canvasSaveCount)
    }

    /**
     * Solves the line through both points for y = 0 using slope k, intercept b and root -b/k.
     * Example: (1,2) and (3,-2) give k = -2, b = 4 and x = 2. Callers use it only on points whose
     * y values have opposite signs, so the slope is nonzero whenever the x values differ.
     */
    private fun calculateXAxisIntersectionX(point1: PointF, point2: PointF): Float {
        val k = (point1.y - point2.y) / (point1.x - point2.x)
        val b = point1.y - point1.x * k
        return -b / k
    }

    /**
     * 绘制预期盈亏折线
     */
    private fun drawExpPnlLine(canvas: Canvas) {
        if (this.expPnlLineDataList.isEmpty()) {
            return
        }

        val canvasSaveCount = canvas.saveLayer(
            chartMainDisplayArea.left,
            chartDisplayArea.top,
            chartMainDisplayArea.right,
            chartDisplayArea.bottom,
            null
        )

        // The path is built in data coordinates and converted once by mapPathValue2Real; unlike
        // the actual line, it has a single color and no fill.
        run {
            expPnlLinePaint.color = config.expPnlLineColor
            expPnlLinePaint.strokeWidth = config.expPnlLineStrokeWidth

            tmpPath.reset()
            expPnlLineDataList.forEachIndexed { _, expPnlLineData ->
                if (tmpPath.isEmpty) {
                    tmpPath.moveTo(expPnlLineData.x, expPnlLineData.y)
                } else {
                    tmpPath.lineTo(expPnlLineData.x, expPnlLineData.y)
                }
            }

            matrixHelper.mapPathValue2Real(tmpPath)
            canvas.drawPath(tmpPath, expPnlLinePaint)
        }

        canvas.restoreToCount(canvasSaveCount)
    }

    /**
     * 十字线在y轴上取值
     */
    @Suppress("LocalVariableName")
    private fun calculateHighlightLineY(x: Float, y: Float): Float {
        // Snaps the crosshair to a curve. Both curves are sampled at pixel x, and the one closer
        // to the touch row wins, with ties going to the expected curve. When no curve covers x,
        // the raw touch y is kept. Example: a touch at row 100, the actual curve at 90 and the
        // expected curve at 130 give 90.
        var targetY: Float = y

        val pnlIntersectionY = calculateIntersectionY(this.pnlLineDataList, x)
        val expIntersectionY = calculateIntersectionY(this.expPnlLineDataList, x)
        if (pnlIntersectionY != null && expIntersectionY != null) {
            targetY = if (abs(pnlIntersectionY - y) < abs(expIntersectionY - y)) {
                pnlIntersectionY
            } else {
                expIntersectionY
            }

        } else if (pnlIntersectionY != null && expIntersectionY == null) {
            targetY = pnlIntersectionY
        } else if (pnlIntersectionY == null && expIntersectionY != null) {
            targetY = expIntersectionY
        }
        return targetY
    }

    /**
     * Fewer than two points leave no segment to interpolate.
     */
    private fun calculateIntersectionY(points: List<PointF>, x: Float): Float? {
        if (points.isEmpty() || points.size == 1) {
            return null
        }
        // x arrives as a pixel and is converted to a data value; with points in ascending x, a
        // value before the first point or after the last one returns null.
        tmp2FloatArray[0] = x
        matrixHelper.mapPointsReal2Value(tmp2FloatArray)
        val targetXValue = tmp2FloatArray[0]

        if (targetXValue < points[0].x || targetXValue > points.last().x) {
            return null
        }

        var targetYValue: Float? = null
        run {
            // Interpolates linearly on the first segment whose end points equal or enclose the
            // target. Example: segment (10,4) to (20,8) with target 15 gives slope 0.4 times (15 -
            // 20), plus 8, which is 6.
            points.forEachIndexed { index, point ->
                if (index == 0) {
                    return@forEachIndexed
                }
                val pointLastXValue = points[index - 1].x
                val pointLastYValue = points[index - 1].y
                val pointXValue = point.x
                val pointYValue = point.y
                if (targetXValue == pointLastXValue) {
                    targetYValue = pointLastYValue
                    return@run
                } else if (targetXValue == pointXValue) {
                    targetYValue = pointYValue
                    return@run
                } else if (targetXValue > pointLastXValue && targetXValue < pointXValue) {
                    targetYValue =
                        ((pointLastYValue - pointYValue) / (pointLastXValue - pointXValue)) * (targetXValue - pointXValue) + pointYValue
                    return@run
                }
            }
        }

        // The result is returned as a pixel row, so it can be compared with touch positions.
        return if (targetYValue == null) {
            targetYValue
        } else {
            tmp2FloatArray[1] = targetYValue!!
            matrixHelper.mapPointsValue2Real(tmp2FloatArray)
            tmp2FloatArray[1]
        }
    }

    /**
     * Marks each zero crossing with a filled circle in the x-axis color; the layer keeps dots at
     * the plot edges out of the y-label strip.
     */
    private fun drawXLineIntersectionPoint(canvas: Canvas, xAxisIntersectionPoint: List<PointF>?) {
        if (xAxisIntersectionPoint.isNullOrEmpty()) {
            return
        }
        val canvasSaveCount = canvas.saveLayer(
            chartMainDisplayArea.left,
            chartDisplayArea.top,
            chartMainDisplayArea.right,
            chartDisplayArea.bottom,
            null
        )
        xAxisLinePaint.color = config.xAxisLineColor
        xAxisLinePaint.strokeWidth = config.xAxisLineStrokeWidth
        xAxisIntersectionPoint.forEach {
            tmp2FloatArray[0] = it.x
            tmp2FloatArray[1] = it.y
            matrixHelper.mapPointsValue2Real(tmp2FloatArray)
            canvas.drawCircle(
                tmp2FloatArray[0],
                tmp2FloatArray[1],
                config.xAxisIntersectionPointRadius,
                xAxisLinePaint
            )
        }
        canvas.restoreToCount(canvasSaveCount)
    }

    /**
     * 找到在绘制区域内，距离参数x最近的x轴取值
     * @param x 真实坐标系里的x坐标位置
     * @return 数据坐标系里的x轴取值
     */
    private fun findNearestXValueInMainDisplayXRange(x: Float): Float? {
        var resultXValue: Float? = null

        tmp2FloatArray[0] = x
        matrixHelper.mapPointsReal2Value(tmp2FloatArray)
        val xValueOfInput = tmp2FloatArray[0]

        // Only points whose pixel x falls inside the plot count. Among them the closest in data x
        // wins; actual points are checked first, and an expected point replaces the result only
        // when strictly closer. The result is null when no point is visible.
        var dis = Float.MAX_VALUE
        pnlLineDataList.filter {
            tmp2FloatArray[0] = it.x
            matrixHelper.mapPointsValue2Real(tmp2FloatArray)
            return@filter chartMainDisplayArea.left <= tmp2FloatArray[0] && tmp2FloatArray[0] <= chartMainDisplayArea.right
        }.forEach {
            val currDis = abs(it.x - xValueOfInput)
            if (currDis < dis) {
                dis = currDis
                resultXValue = it.x
            }
        }
        expPnlLineDataList.filter {
            tmp2FloatArray[0] = it.x
            matrixHelper.mapPointsValue2Real(tmp2FloatArray)
            return@filter chartMainDisplayArea.left <= tmp2FloatArray[0] && tmp2FloatArray[0] <= chartMainDisplayArea.right
        }.forEach {
            val currDis = abs(it.x - xValueOfInput)
            if (currDis < dis) {
                dis = currDis
                resultXValue = it.x
            }
        }
        return resultXValue
    }

    /**
     * Crossings come from the actual line; the expected line is used only when the actual line is
     * empty.
     */
    private fun findXAxisIntersectionPoint(): List<PointF>? {
        var xAxisIntersectionPoint: List<PointF>? = null
        if (pnlLineDataList.isNotEmpty()) {
            xAxisIntersectionPoint = findXAxisIntersectionPoint(pnlLineDataList)
        }
        if (pnlLineDataList.isEmpty() && expPnlLineDataList.isNotEmpty()) {
            xAxisIntersectionPoint = findXAxisIntersectionPoint(expPnlLineDataList)
        }
        return xAxisIntersectionPoint
    }

    /**
     * Collects zero points that have a nonzero neighbour, plus interpolated crossings between
     * strict sign changes, in data coordinates and in list order. Example: (0,1), (1,0), (2,0),
     * (3,-1) yield (1,0) and (2,0), while (0,2), (2,-2) yield (1,0).
     */
    private fun findXAxisIntersectionPoint(points: List<PointF>): List<PointF> {
        val result = arrayListOf<PointF>()
        if (points.isEmpty()) {
            return result
        }

        var prePoint: PointF? = null
        points.forEachIndexed { index, pointF ->
            val nextPoint = let {
                if (index + 1 < points.size) {
                    points[index + 1]
                } else {
                    null
                }
            }

            if (pointF.y == 0F) {
                if (prePoint != null && prePoint!!.y != 0F || (nextPoint != null && nextPoint!!.y != 0F)) {
                    result.add(pointF)
                } else if (prePoint == null && nextPoint != null && nextPoint!!.y != 0F) {
                    result.add(pointF)
                } else if (nextPoint == null && prePoint != null) {
                    if (prePoint!!.y != 0F) {
                        result.add(pointF)
                    }
                }
            }

            if (prePoint == null) {
                prePoint = pointF
            } else {
                // The strict comparisons leave points lying exactly on zero to the branch above,
                // so such a point does not also produce an interpolated crossing.
                if (prePoint!!.y > 0 && pointF.y < 0 || prePoint!!.y < 0 && pointF.y > 0) {
                    val pointXAxisIntersection = PointF(
                        calculateXAxisIntersectionX(prePoint!!, pointF), 0F
                    )
                    result.add(pointXAxisIntersection)
                }
                prePoint = pointF
            }
        }
        return result

    }

    /**
     * 绘制X轴刻度轴线，标签线
     */
    private fun drawXLine(canvas: Canvas) {
        val canvasSaveCount = canvas.saveLayer(
            chartMainDisplayArea.left,
            chartDisplayArea.top,
            chartMainDisplayArea.right,
            chartDisplayArea.bottom,
            null
        )
        xAxisLinePaint.color = config.xAxisLineColor
        xAxisLinePaint.strokeWidth = config.xAxisLineStrokeWidth

        //绘制X轴分割线
        tmp2FloatArray[1] = 0F
        // Mapping y = 0 gives the pixel row of the x axis; only the y slot is read here.
        matrixHelper.mapPointsValue2Real(tmp2FloatArray)

        canvas.drawLine(
            chartMainDisplayArea.left,
            tmp2FloatArray[1],
            chartMainDisplayArea.right,
            tmp2FloatArray[1],
            xAxisLinePaint
        )

        //绘制刻度短线
        xLabelValueList.forEach {
            tmp2FloatArray[0] = it
            tmp2FloatArray[1] = 0F
            this.matrixHelper.mapPointsValue2Real(tmp2FloatArray)

            // Ticks within 1 px of the plot edges are skipped. Ticks are drawn upward by
            // xAxisLabelLineLen, since pixel y grows downward.
            if (tmp2FloatArray[0] > chartMainDisplayArea.left + 1 && tmp2FloatArray[0] < chartMainDisplayArea.right - 1) {
                canvas.drawLine(
                    tmp2FloatArray[0],
                    tmp2FloatArray[1],
                    tmp2FloatArray[0],
                    tmp2FloatArray[1] - config.xAxisLabelLineLen,
                    xAxisLinePaint
                )
            }
        }
        canvas.restoreToCount(canvasSaveCount)
    }

    /**
     * 绘制XLabel
     */
    private fun drawXLabels(canvas: Canvas) {
        val canvasSaveCount = canvas.saveLayer(
            chartMainDisplayArea.left,
            chartDisplayArea.top,
            chartMainDisplayArea.right,
            chartDisplayArea.bottom,
            null
        )
        xLabelPaint.color = config.xLabelColor
        xLabelPaint.textSize = config.xLabelTextSizePx
        xLabelPaint.getFontMetrics(tmpFontMetrics)

        // Labels are placed left to right, greedily. A label is drawn only if it starts right of
        // the previous drawn label's end and ends before the plot's right edge, so crowded labels
        // are dropped instead of overlapping.
        var xLabelDrawLimitLeftX = chartMainDisplayArea.left
        val xLabelDrawLimitRightX = chartMainDisplayArea.right

        xLabelValueList.forEach { xValue ->
            val xLabel = config.xLabelTextFormatter(xValue)

            tmp2FloatArray[0] = xValue
            tmp2FloatArray[1] = 0F
            this.matrixHelper.mapPointsValue2Real(tmp2FloatArray)

            val xLabelCenterXPosition =
                tmp2FloatArray[0]   //x轴刻度数据对应在绘制区域内坐标计算X轴刻度线的中心点X轴坐标
            val xLabelCenterXYPosition =
                tmp2FloatArray[1]   //x轴刻度数据对应在绘制区域内坐标计算X轴刻度线的中心点Y轴坐标

            val xLabelWidth = xLabelPaint.measureText(xLabel)
            val xLabelStartXPosition = xLabelCenterXPosition - xLabelWidth / 2

            val canDrawText =
                xLabelStartXPosition > xLabelDrawLimitLeftX && xLabelStartXPosition + xLabelWidth < xLabelDrawLimitRightX
            if (canDrawText) {
                // The baseline puts the label's top xLabelMarginTop below the axis row.
                canvas.drawText(
                    xLabel,
                    xLabelStartXPosition,
                    xLabelCenterXYPosition + config.xLabelMarginTop - tmpFontMetrics.top,
                    xLabelPaint
                )
                xLabelDrawLimitLeftX = xLabelStartXPosition + xLabelWidth
            }
        }
        canvas.restoreToCount(canvasSaveCount)
    }

    /**
     * 绘制YLabel
     */
    private fun drawYLabels(canvas: Canvas) {
        yLabelPaint.color = config.yLabelColor
        yLabelPaint.textSize = config.yLabelTextSizePx
        yLabelPaint.getFontMetrics(tmpFontMetrics)

        val yLabelContent1 = "+"
        val yLabelContent2 = "0"
        val yLabelContent3 = "-"

        tmp2FloatArray[0] = 0F
        tmp2FloatArray[1] = 0F
        matrixHelper.mapPointsValue2Real(tmp2FloatArray)

        // Centers "0" on the axis row: its text box ends half a font height below the axis. "+"
        // has its top at the top padding and "-" has its bottom at the bottom padding, all at x 0
        // in the y-label strip and outside any layer.
        val yLabelContent2Y = tmp2FloatArray[1] + (tmpFontMetrics.bottom - tmpFontMetrics.top) / 2
        val yLabelContent3Y = chartDisplayArea.bottom - config.yLabelAreaPaddingBottom

        val yLabelContent1X = 0F
        val yLabelContent1Y = chartDisplayArea.top + config.yLabelAreaPaddingTop
        val yLabelContent1Bottom = yLabelContent1Y - tmpFontMetrics.top

        val yLabelContent2X = 0F
        val yLabelContent2Bottom = yLabelContent2Y - tmpFontMetrics.bottom

        val yLabelContent3X = 0F
        val yLabelContent3Bottom = yLabelContent3Y - tmpFontMetrics.bottom

        canvas.drawText(yLabelContent2, yLabelContent2X, yLabelContent2Bottom, yLabelPaint)

        // A sign label is skipped when it would land on the wrong side of "0", for example when
        // the axis row lies close to the top padding.
        if (yLabelContent1Bottom < yLabelContent2Bottom) {
            canvas.drawText(yLabelContent1, yLabelContent1X, yLabelContent1Bottom, yLabelPaint)
        }

        if (yLabelContent3Bottom > yLabelContent2Bottom) {
            canvas.drawText(yLabelContent3, yLabelContent3X, yLabelContent3Bottom, yLabelPaint)
        }
    }

    /**
     * 获取当前Chart的父容器
     */
    override fun getViewParent(): ViewParent {
        return this.parent
    }

    /**
     * 获取当前Chart在控件中的触摸区域
     */
    override fun getTouchArea(): RectF {
        // Returns a new rectangle covering the whole view on each call.
        return RectF(0F, 0F, this.width.toFloat(), this.height.toFloat())
    }

    /**
     * 获取当前Chart真实坐标系中的坐标绘制区域大小
     */
    override fun getChartMainDisplayArea(): RectF {
        // Returns the live field, so callers see later updates from setDisplayArea.
        return chartMainDisplayArea
    }

    /**
     * 获取在数据坐标系中X轴取值的范围
     */
    override fun getTotalXValueRange(result: FloatArray) {
        // Takes the first x of the actual line, or of the expected line when the actual one is
        // empty. It takes the last x of the expected line, or of the actual one when the expected
        // one is empty. So it depends on both lists sharing ascending order; both ends are 0 with
        // no data.
        val allXDataList = (pnlLineDataList + expPnlLineDataList).map { it.x }

        result[0] = allXDataList.getOrNull(0) ?: 0F
        result[1] = allXDataList.lastOrNull() ?: 0F
    }

    /**
     * 获取绘制区域内可见的X轴取值范围（数据坐标系）
     */
    override fun getVisibleXValueRange(result: FloatArray) {
        // Each plot edge is snapped to the nearest visible data point's x, falling back to 0 when
        // no point is visible.
        result[0] = findNearestXValueInMainDisplayXRange(chartMainDisplayArea.left) ?: 0F
        result[1] = findNearestXValueInMainDisplayXRange(chartMainDisplayArea.right) ?: 0F
    }

    /**
     * 获取在数据坐标系中Y轴取值的范围
     */
    override fun getYValueRange(startX: Float, endX: Float, result: FloatArray) {
        // Only points with x in startX..endX count. The range is made symmetric around zero using
        // the larger magnitude, so values from -3 to 5 give -5..5. An empty window or all-zero
        // values give -1..1, so the span is never zero.
        val allYDataList = (pnlLineDataList + expPnlLineDataList).filter { it.x >= startX && it.x <= endX }
            .map { it.y }

        var yValueMin = allYDataList.minOrNull() ?: 0F
        var yValueMax = allYDataList.maxOrNull() ?: 0F

        if (yValueMin == yValueMax && yValueMax == 0F) {
            yValueMin = -1F
            yValueMax = 1F
        } else {
            val yAbsMax = max(abs(yValueMax), abs(yValueMin))
            yValueMax = yAbsMax
            yValueMin = -yAbsMax
        }

        result[0] = yValueMin
        result[1] = yValueMax
    }

    override fun getShowStartX(): Float {
        return showStartX
    }

    override fun getShowEndX(): Float {
        return showEndX
    }

    override fun getConfig(): Config {
        return config
    }

    /**
     * Forwards to the config's load-more listener; nothing happens when none is set.
     */
    override fun dispatchOnLeftLoadMore() {
        config.onLoadMoreListener?.onLeftLoadMore()
    }

    override fun dispatchOnRightLoadMore() {
        config.onLoadMoreListener?.onRightLoadMore()
    }

    /**
     * 交由矩阵处理滚动动画
     */
    override fun computeScroll() {
        // Scroll and fling animation steps are delegated to matrixHelper on each computeScroll
        // pass.
        this.matrixHelper.handleComputeScroll()
    }

    /**
     * Turns gestures into matrix changes and crosshair moves: scaling and horizontal scrolling
     * hide the crosshair, while tap and long press show it again at the finger.
     */
    inner class TouchCallback : TouchHelper.CallBack {
        override fun onTouchDown() {
            matrixHelper.handleOnTouchDown()
        }

        override fun onTouchScaleBegin(focusX: Float) {
            matrixHelper.handleTouchScaleBegin(focusX)
            // invalidate runs only on the first hide, so continuous scaling or scrolling does not
            // request extra redraws from here.
            if (showHighlightLine) {
                showHighlightLine = false
                invalidate()
            }
        }

        override fun onTouchScaling(scaleFactor: Float) {
            matrixHelper.handleTouchScale(scaleFactor)
        }

        override fun onHScroll(distanceX: Float) {
            matrixHelper.handleTouchScroll(distanceX)

            if (showHighlightLine) {
                showHighlightLine = false
                invalidate()
            }
        }

        override fun onTriggerFling(velocityX: Float, velocityY: Float) {
            matrixHelper.handleFlingStart(velocityX, velocityY)
        }

        override fun onLongPressMove(x: Float, y: Float) {
            // The finger's pixel x is kept as is and y is snapped to the nearer curve;
            // drawHighlightLine later clamps both into the plot.
            highlightLineX = x
            highlightLineY = calculateHighlightLineY(x, y)
            showHighlightLine = config.showHighlightLine
            invalidate()
        }

        override fun onTouchLeave() {
            matrixHelper.checkScrollBack()
        }

        override fun onTap(x: Float, y: Float) {
            // The tap listener fires before the crosshair moves.
            config.onSingleTapListener?.let { it() }

            highlightLineX = x
            highlightLineY = calculateHighlightLineY(x, y)
            showHighlightLine = config.showHighlightLine
            invalidate()
        }

    }
}
