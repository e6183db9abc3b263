/*
 * Base for axis label renderers: it holds the label and grid paints, the value formatter, the
 * label values and the transformer that maps values to pixels. generateLabels fills labels from a
 * data range; onDraw then draws a dashed grid line at each label, vertical for X labels and
 * horizontal otherwise, and only when drawGrid is set. Subclasses that call super.onDraw get this
 * grid. The get*Offset methods let subclasses widen the chart margins, and the defaults return the
 * given value unchanged.
 */
package com.quaroza.chart.renderer.labelrenderer

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import com.quaroza.chart.config.BarChartConfig
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.config.LabelType
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.ITransformer
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.renderer.Renderer
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 坐标轴和网格线的渲染器类
 */
abstract class LabelRenderer(labelType: LabelType) : Renderer {
    protected var labelPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected var gridPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var labelType: LabelType = labelType
        protected set

    @set:JvmName("assignValueFormatter")
    var valueFormatter: IValueFormatter = IValueFormatter {
        it.toString()
    }
    fun setValueFormatter(value: IValueFormatter) {
        this.valueFormatter = value
    }
    @set:JvmName("assignDrawGrid")
    var drawGrid = false
    fun setDrawGrid(value: Boolean) {
        this.drawGrid = value
    }
    @set:JvmName("assignLabelMarginFromChart")
    var labelMarginFromChart: Int = BarChartConfig.XLABEL_MARGIN_FROM_CHART
    fun setLabelMarginFromChart(value: Int) {
        this.labelMarginFromChart = value
    }
    var labelCount: Int = 4
    @set:JvmName("assignLabels")
    var labels: FloatArray = FloatArray(0)
    fun setLabels(value: FloatArray) {
        this.labels = value
    }
    /**
     * A placeholder until the chart assigns a real transformer; each value2Pos helper below
     * delegates to it.
     */
    var transformer: ITransformer = ITransformer.EMPTY_IMPLEMENT

    init {
        labelPaint.apply {
            textSize = ChartConfig.LABEL_TEXT_SIZE
            color = ChartConfig.LABEL_TEXT_COLOR
            typeface = ChartConfig.TYPE_FACE
        }
        gridPaint.apply {
            textSize = ChartConfig.LABEL_TEXT_SIZE
            color = ChartConfig.LABEL_TEXT_COLOR
            typeface = ChartConfig.TYPE_FACE
            // Dashes of 8 px with 8 px gaps, phase 1.
            pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 1f)
        }
    }

    fun setTextSize(textSize: Int) {
        labelPaint.textSize = textSize.toFloat()
    }

    fun setTextColor(color: Int) {
        labelPaint.color = color
    }

    // Property form beside setTextColor (Kotlin callers use both).
    var textColor: Int
        get() = labelPaint.color
        @JvmName("assignTextColor")
        set(value) = setTextColor(value)

    open fun generateLabels(min: Float, max: Float) {
        val range = max(max - min, 0f)

        // labelCount - 1 intervals span the range, so labelCount is expected to be at least 2.
        val interval = range / (labelCount - 1)

        // round to one significant digit
        var newInterVal = roundToNextSignificant2((interval))
        val diff = abs(newInterVal - interval)
        // If rounding moved the interval by more than 30%, the rounded difference is added back;
        // an interval of 14 first rounds to 10, is 40% off, and becomes 10 + 4 = 14.
        if (diff / newInterVal > 0.3f) {
            newInterVal += roundToNextSignificant2(diff)
        }

        // A min between minus one interval and zero starts the labels at -interval, below min;
        // otherwise they start at the first multiple of the interval at or above min. For example,
        // min -5 with interval 30 starts at -30, and min 0 starts at 0.
        val first = if (min / newInterVal < 0 && min / newInterVal > -1)
            -newInterVal.toDouble()
        else
            ceil((min / newInterVal).toDouble()) * newInterVal

        labels = FloatArray(labelCount)

        // For example, min 0, max 100 and labelCount 4 give an interval of 33.3, which rounds to
        // 30, and labels 0, 30, 60, 90.
        for (i in labels.indices) {
            labels[i] = (first + i * newInterVal).toFloat()
            // From the third label on, a value past both the maximum and one interval repeats the
            // previous label instead.
            if (i > 1 && labels[i] > max(newInterVal, max)) {
                labels[i] = labels[i - 1]
            }
        }
    }

    /**
     * 四舍五入保留一位有效数字，返回新的数字
     */
    private fun roundToNextSignificant2(number: Float): Float {
        if (number.isInfinite() || number.isNaN() || number == 0f) {
            return 0f
        }
        // d is the ceiling of log10, so 23.4 gives d = 2, magnitude 0.1, shifted = (2.34 + 0.5)
        // truncated = 2, and a result of 2 × 10 = 20.
        val d = ceil(log10(if (number < 0) -number.toDouble() else number.toDouble())).toFloat()
        val pw = 1 - d.toInt()
        val magnitude: Float = 10.0.pow(pw.toDouble()).toFloat()
        val shifted: Int = (magnitude * number + 0.5f).toInt()
        return shifted.toFloat() * 10.0.pow((d - 1).toDouble()).toFloat()
    }


    /**
     * 保留有效数字，取整
     */
    private fun roundToNextSignificant(number: Double): Float {
        if (number.isInfinite() || number.isNaN() || number == 0.0) {
            return 0f
        }
        val d = ceil(log10(if (number < 0) -number else number).toFloat().toDouble())
                .toFloat()
        val magnitude: Float = 10.0.pow((1 - d.toInt()).toDouble()).toFloat()
        val shifted = (magnitude * number).roundToInt().toFloat()
        return shifted / magnitude
    }

    /**
     * Each offset method receives the margin computed so far and returns the margin this renderer
     * needs.
     */
    open fun getLeftOffset(left: Int): Int = left

    open fun getRightOffset(right: Int): Int = right

    open fun getTopOffset(top: Int): Int = top

    open fun getBottomOffset(bottom: Int): Int = bottom

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        if (!drawGrid) {
            return
        }

        val chartContent = transformer.chartContent

        // 垂直网格线
        if (labelType == LabelType.XLabel) {
            for (i in labels.indices) {
                val valuePositionX = value2PosX(labels[i])
                canvas.drawLine(
                    valuePositionX,
                    chartContent.top.toFloat(),
                    valuePositionX,
                    chartContent.bottom.toFloat(),
                    gridPaint
                )
            }
        }
        // 水平网格线
        else {
            for (i in labels.indices) {
                val valuePositionY = value2PosY(labels[i])
                canvas.drawLine(
                    chartContent.left.toFloat(),
                    valuePositionY,
                    chartContent.right.toFloat(),
                    valuePositionY,
                    gridPaint
                )
            }
        }
    }

    fun value2PosY(value: Float) = transformer.value2PosY(value)

    fun value2PosX(value: Float) = transformer.value2PosX(value)

    fun value2PixelXY(value: FloatArray) {
        transformer.value2PosXY(value)
    }

    fun value2PixelX(value: Float) = transformer.value2PixelX(value)
}
