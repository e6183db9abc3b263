/*
 * Draws a horizontal progress indicator: one circle per step joined by line segments, with a
 * wrapped label under each circle. A finished circle is filled with the finished colour and shows
 * a tick icon, while any other is grey and shows its 1-based number. setStepInfo and the
 * currentStep setter store the state and request a redraw. onDraw recomputes every position from
 * the current width and label widths each time it runs.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewCompat
import com.quaroza.common.ui.R
import kotlin.math.ceil
import kotlin.math.roundToInt

class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var stepNumberPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var stepTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var colorGray = ResourceUtil.getColorFromTheme(context, R.attr.OAStepBackground)
    private var colorFinish = ResourceUtil.getColor(R.color.base)
    private var iconRight = ResourceUtil.getDrawable(R.drawable.ic_right)

    private var steps: List<String> = mutableListOf()
    private var radius = DensityUtil.dp2px(context, 8f).toFloat()
    private var lineWidth = DensityUtil.dp2px(context, 2f).toFloat()
    var currentStep: Int = 1
        set(value) {
            field = value
            invalidate()
        }
    private var currentFinished = true

    fun setStepInfo(steps: List<String>, currentStep: Int, currentFinished: Boolean = true) {
        this.steps = steps
        this.currentStep = currentStep
        this.currentFinished = currentFinished
        invalidate()
    }


    init {
        paint.strokeWidth = lineWidth

        stepNumberPaint.textAlign = Paint.Align.CENTER
        stepNumberPaint.textSize = DensityUtil.dp2px(context, 10f).toFloat()
        stepNumberPaint.color = ResourceUtil.getColorFromTheme(context, R.attr.oaStepTextColor)

        stepTextPaint.textAlign = Paint.Align.CENTER
        stepTextPaint.textSize = DensityUtil.dp2px(context, 11f).toFloat()
        stepTextPaint.color = ResourceUtil.getColorFromTheme(context, R.attr.oaStepTextColor)

    }

    override fun onDraw(canvas: Canvas) {

        // Positions below are spread over steps.size - 1 gaps between two distinct ends, so fewer
        // than two steps draws nothing.
        if (CollectionUtil.isLess(steps,2)) {
            return
        }

        val y = radius
        // Subtracting half of descent plus ascent centres the number's glyphs vertically on the
        // circle.
        val textY = y - (stepNumberPaint.descent() + stepNumberPaint.ascent()) / 2
        val textY2 = 2 * radius + DensityUtil.dp2px(context, 14f).toFloat()
        val textWidth = stepTextPaint.measureText(steps.first()) / 2
        // The end circles are inset by half their own label widths so those labels stay inside the
        // view: with width 400, labels 40 and 60 wide and four steps, x is 20, 136.7, 253.3 and
        // 370.
        val startX = textWidth
        val endX = width  - stepTextPaint.measureText(steps.last()) / 2
        val xArray = FloatArray(steps.size) { i ->
            when (i) {
                0 -> startX.toFloat()
                steps.size - 1 -> endX.toFloat()
                else -> (startX + i * Math.abs(endX - startX) / (steps.size - 1f))
            }
        }

        // Segment i joins circles i-1 and i and is finished when i < currentStep: with currentStep
        // 3, the first two segments are coloured and the third is grey.
        for (i in 1 until xArray.size) {
            if (i < currentStep) {
                paint.color = colorFinish
            } else {
                paint.color = colorGray
            }
            canvas.drawLine(xArray[i - 1], y, xArray[i], y, paint)
        }


        for (i in xArray.indices) {
            val realStep = i + 1
            // currentStep is 1-based: steps before it, and the current step when currentFinished is
            // set, get the finished colour and the tick icon; the others show their number.
            val stepFinished = realStep < currentStep || (realStep == currentStep && currentFinished)
            if (stepFinished) {
                paint.color = colorFinish
            } else {
                paint.color = colorGray
            }

            canvas.drawCircle(xArray[i], y, radius, paint)
            if (stepFinished) {
                // Rect takes edges, so width and height are passed as right and bottom and then
                // shifted by left and top, centring the icon on the circle.
                val rect = Rect((xArray[i] - iconRight.intrinsicWidth / 2f).roundToInt(), (y - iconRight.intrinsicHeight / 2f).roundToInt(), iconRight.intrinsicWidth, iconRight.intrinsicHeight)
                rect.right += rect.left
                rect.bottom += rect.top
                iconRight.bounds = rect
                iconRight.draw(canvas)
            } else {
                canvas.drawText(realStep.toString(), xArray[i], textY, stepNumberPaint)
            }

            // i is 0-based here, so labels up to and including currentStep use the primary colour
            // whatever currentFinished says.
            if (i < currentStep) {
                stepTextPaint.color = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
            } else {
                stepTextPaint.color = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
            }
            // Labels wrap within 70dp (at least 1px), and the block is centred 5dp below textY2,
            // under the circles.
            val textLayout = ViewCompat.buildStaticLayout(steps[i], 0, steps[i].length, stepTextPaint, (ceil(DensityUtil.dp2px(context, 70f).toDouble()).coerceAtLeast(1.0)).toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
            canvas.save()
            canvas.translate(xArray[i], textY2 - textLayout.height / 2 + DensityUtil.dp2px(context, 5f))
            textLayout.draw(canvas)
            canvas.restore()

        }

    }

}
