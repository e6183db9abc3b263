/*
 * Draws a horizontal bar split into a left and a right segment, sized in proportion to leftValue
 * and rightValue, with slanted inner ends and round outer caps. Any part of sum left over is drawn
 * as a middle segment. Setting a value requests layout: onMeasure fixes the height to the bar
 * thickness and turns the values into pixel lengths, which onDraw then builds into paths.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import base.stock.R
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import kotlin.math.roundToInt

class HedgingBar : View {

    private val DEFAULT_BAR_HEIGHT = DensityUtil.dp2px(6F)
    private var barPadding = DensityUtil.dp2px(4F)
    private val TEXT_SIZE = 11
    private val TEXT_BAR_SPACE = 13
    private var leftBarPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rightBarPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var middleBarPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)


    private var pathLeft = Path()
    private var pathRight = Path()
    private var pathMiddle = Path()

    /**
     * Bar thickness; onMeasure makes it the view's height, and each end cap is a circle of this
     * diameter.
     */
    private var barStrokeWidth = 0f
    /**
     * Horizontal lean of each slanted end, 20 px by default or barStrokeWidth / tanAlpha when
     * tanAlpha is positive (6 / 0.5 = 12). As an Int, offset / 2 rounds down.
     */
    private var offset = 20
    /**
     * Minimum side length, applied only when leftValue + rightValue is at least sum; it also
     * forces two-segment drawing.
     */
    var minBarWidth = 0f

    /**
     * Pixel lengths set in onMeasure and read by onDraw. They keep stale values when both values
     * are zero.
     */
    var leftLength = 0f
    var rightLength = 0f
    var leftValue :Float = 0f
    set(value) {
        field=value
        requestLayout()
    }
    var rightValue : Float = 0f
    set(value) {
        field=value
        requestLayout()
    }

    // sum 大于 leftValue + rightValue 时，剩余部分画成中间段
    var sum : Float = 0f
    set(value) {
        field=value
        requestLayout()
    }

    var barCorner : Float = 0f //圆角

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        leftBarPaint.style = Paint.Style.FILL
        rightBarPaint.style = Paint.Style.FILL
        middleBarPaint.style = Paint.Style.FILL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HedgingBar)
        barStrokeWidth = typedArray.getDimension(R.styleable.HedgingBar_hedgingBarHeight, DEFAULT_BAR_HEIGHT.toFloat())
        val leftColor = typedArray.getColor(R.styleable.HedgingBar_leftColor, ResourceUtil.getColor(R.color.bar_line_chart_stock_analysis_left))
        val rightColor = typedArray.getColor(R.styleable.HedgingBar_rightColor, ResourceUtil.getColor(R.color.bar_line_chart_stock_analysis_right))
        val tanAlpha = typedArray.getFloat(R.styleable.HedgingBar_tanAlpha, 0f)
        barPadding = typedArray.getDimension(R.styleable.HedgingBar_barPadding, barPadding.toFloat()).roundToInt()
        minBarWidth = typedArray.getDimension(R.styleable.HedgingBar_minBarWidth, 0f)
        barCorner = typedArray.getDimension(R.styleable.HedgingBar_barCorner,0f)


        typedArray.recycle()

        leftBarPaint.color = leftColor
        leftBarPaint.strokeWidth = barStrokeWidth
        rightBarPaint.color = rightColor
        rightBarPaint.strokeWidth = barStrokeWidth
        rightBarPaint.pathEffect=CornerPathEffect(barCorner)
        middleBarPaint.strokeWidth = barStrokeWidth
        leftBarPaint.pathEffect=CornerPathEffect(barCorner)

        if (tanAlpha > 0) {
            offset = (barStrokeWidth / tanAlpha).roundToInt()
        }

    }

    @JvmOverloads
    fun setColor(leftColor: Int, rightColor: Int, middleColor: Int = 0) {
        leftBarPaint.color = leftColor
        rightBarPaint.color = rightColor
        middleBarPaint.color = middleColor
    }




    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(barStrokeWidth.toInt(), MeasureSpec.EXACTLY))
        if (leftValue != 0f || rightValue != 0f) {
            if(sum>0 && sum > (leftValue+rightValue)) {
                // With spare sum, barPadding is taken twice, once for the gap on each side of the
                // middle. For example, width 200, no padding, barPadding 4 and thickness 6 give
                // 186, and values 3 and 1 with sum 8 give 69.75 and 23.25.
                val length: Float = measuredWidth - paddingRight - paddingLeft - barPadding * 2 - barStrokeWidth
                leftLength = (leftValue / sum) * length
                rightLength = (rightValue / sum) * length
            } else {
                // With the same sizes the length is 190, so values 3 and 1 give 142.5 and 47.5.
                val length: Float = measuredWidth - paddingRight - paddingLeft - barPadding - barStrokeWidth
                leftLength = (leftValue / (leftValue + rightValue)) * length
                rightLength = length - leftLength
            }
        }
        // Raises a short side to minBarWidth and gives the other side the rest, checking the left
        // side first. With length 190 and minimum 20, a left of 9.5 becomes 20 and the right
        // becomes 170.
        if (minBarWidth > 0 && (leftValue+rightValue>=sum)) {
            val tmpLength: Float = measuredWidth - paddingRight - paddingLeft - barPadding - barStrokeWidth - minBarWidth
            if (leftLength < minBarWidth) {
                    leftLength = minBarWidth
                    rightLength = tmpLength
            } else if (rightLength < minBarWidth) {
                    rightLength = minBarWidth
                    leftLength = tmpLength
            }
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val leftStartX: Float = paddingLeft + barStrokeWidth / 2
        val leftStartY: Float = paddingTop + barStrokeWidth / 2

        if (minBarWidth > 0 || (leftValue != 0f && rightValue != 0f)) {
            canvas.drawCircle(leftStartX, leftStartY, barStrokeWidth / 2, leftBarPaint)

            pathLeft.reset()
            // The inner end leans: the top edge stops offset/2 past leftLength and the bottom edge
            // offset/2 short of it.
            pathLeft.moveTo(leftStartX - barCorner, paddingTop.toFloat())
            pathLeft.lineTo(leftStartX + leftLength + offset / 2, paddingTop.toFloat())
            pathLeft.lineTo(leftStartX + leftLength - offset / 2, paddingTop + barStrokeWidth)
            pathLeft.lineTo(leftStartX - barCorner, paddingTop + barStrokeWidth)
            pathLeft.lineTo(leftStartX - barCorner, paddingTop.toFloat())
            pathLeft.close()

            val rightEndX : Float = measuredWidth - paddingRight - barStrokeWidth / 2
            val rightEndY : Float = paddingTop + barStrokeWidth / 2

            pathRight.reset()
            // Mirrors the left path from rightEndX, so both slanted edges are parallel.
            pathRight.moveTo(rightEndX+barCorner, paddingTop.toFloat())
            pathRight.lineTo(rightEndX+barCorner, paddingTop + barStrokeWidth)
            pathRight.lineTo(rightEndX - rightLength - offset / 2, paddingTop + barStrokeWidth)
            pathRight.lineTo(rightEndX - rightLength + offset / 2, paddingTop.toFloat())
            pathRight.lineTo(rightEndX+barCorner, paddingTop.toFloat())
            pathRight.close()
            canvas.drawCircle(rightEndX, rightEndY, barStrokeWidth / 2, rightBarPaint)

            // Fills the space between the two sides, inset by barPadding, and is drawn first so
            // the side paths paint over it.
            if(sum>0 && sum>(leftValue + rightValue)) {
            pathMiddle.reset()
            val middleLeftX = leftStartX + leftLength + barPadding
            val middleRightX = rightEndX - rightLength - barPadding
            pathMiddle.moveTo(middleLeftX, paddingTop.toFloat())
            pathMiddle.lineTo(middleRightX, paddingTop.toFloat())
            pathMiddle.lineTo(middleRightX - offset, paddingTop + barStrokeWidth)
            pathMiddle.lineTo(middleLeftX - offset, paddingTop + barStrokeWidth)
            pathMiddle.lineTo(middleLeftX, paddingTop.toFloat())
            pathMiddle.close()
            canvas.drawPath(pathMiddle, middleBarPaint)

            }

            canvas.drawPath(pathLeft, leftBarPaint)
            canvas.drawPath(pathRight, rightBarPaint)
        } else {
            // Single-bar mode. It uses the middle paint when sum exceeds the values, the left
            // paint when rightValue is 0 (including when both are 0), and the right paint
            // otherwise.
            val paint = if (sum>0 && (sum>(leftValue+rightValue)) ) middleBarPaint else if(rightValue==0f) leftBarPaint else rightBarPaint
            canvas.drawCircle(leftStartX, leftStartY, barStrokeWidth / 2, paint)
            canvas.drawRect(leftStartX - barCorner, paddingTop.toFloat(), measuredWidth - leftStartX + barCorner, paddingTop + barStrokeWidth, paint)
            canvas.drawCircle(measuredWidth - leftStartX, leftStartY, barStrokeWidth / 2, paint)

        }
        }
    }
