/*
 * Draws two small stroked arrows in a 16dp rounded-rect border and slides them across the view
 * once when asked: the top arrow points right, the bottom one points left. startPlay runs a 700 ms
 * ValueAnimator from 0 to 1 whose value is stored in mOffsetPercent and read by onDraw on each
 * invalidate. For the first half of that range both arrows slide out of the view in the directions
 * they point, and in the second half they come back in from the opposite side. At the end the
 * offset returns to 0. onSizeChanged sets the border rect that onDraw strokes.
 */
package com.quaroza.stock.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import base.stock.tools.ColorUtil
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import com.quaroza.stock.interfaces.SimpleAnimatorListener

class ArrowToggleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val color = ColorUtil.getAlphaColor(1.0f, 4488959)
    private val colorBorder = ColorUtil.getAlphaColor(0.5f, color)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF = RectF(0f, 0f, 0f, 0f)

    private val defaultSize : Int
    private val radius: Float
    private val strokeWidth: Float

    private var mOffsetPercent = 0f
    private var mAnimator: ValueAnimator? = null

    init {
        val scale = context.resources.displayMetrics.density
        // Default edge of 16dp, rounded to the nearest pixel; at density 2.625 this is
        // 16*2.625+0.5 = 42.5, truncated to 42.
        defaultSize = (16 * scale + 0.5f).toInt()
        radius = 4 * scale
        strokeWidth = 1 * scale

        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = getSize(defaultSize, widthMeasureSpec)
        val h = getSize(defaultSize, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    /**
     * Uses the default size when the parent leaves the size open, never exceeds an AT_MOST limit,
     * and takes an EXACTLY size as given; for example, AT_MOST 30 with a default of 42 gives 30.
     */
    private fun getSize(size: Int, measureSpec: Int): Int {
        var result = size
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        when (specMode) {
            View.MeasureSpec.UNSPECIFIED -> result = size
            View.MeasureSpec.AT_MOST -> result = Math.min(size, specSize)
            View.MeasureSpec.EXACTLY -> result = specSize
        }
        return result
    }

    /**
     * Unwraps wrapper contexts and reports whether the hosting activity is finishing.
     */
    private fun isContextFinishing(): Boolean {
        val ctx = context
        val original: Context = when (ctx) {
            is FontScaleContext -> ctx.originalContext
            is TigerThemeContext -> ctx.originalContext
            else -> ctx
        }
        // A context that is not an Activity, even after one level of unwrapping, counts as not
        // finishing, so the animation still plays.
        val activity = if (Activity::class.java.isAssignableFrom(original.javaClass)) original as Activity else null
        return activity?.isFinishing ?: false
    }

    /**
     * Restarts the slide from the beginning; a call made mid-animation cancels the running one
     * first.
     */
    fun startPlay() {
        if (this.isContextFinishing()) {
            return
        }
        // ValueAnimator.cancel also dispatches onAnimationEnd, so the old animator resets the
        // offset to 0 before the new one starts.
        stopPlay()

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.let {
            it.duration = 700
            it.addUpdateListener {
                mOffsetPercent = (it.animatedValue as Float)
                invalidate()
            }
            // Runs on both natural end and cancel, so the arrows always come to rest in their
            // starting positions.
            it.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    mOffsetPercent = 0f
                    invalidate()
                }
            })
            it.start()
        }
        mAnimator = animator
    }

    private fun stopPlay() {
        mAnimator?.let {
            it.cancel()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets the border by half the stroke width so the stroke, which is centred on the rect
        // edge, is not clipped by the view bounds.
        val offset = strokeWidth / 2
        rectF.set(offset, offset, w - offset, h - offset)
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = color
        // With a 32px view: xPadding 10, yPadding 13, lineWidth 12, arrow-head offsets 4 and 5. At
        // rest, the top shaft runs from x 10 to 22 at y 13, and the bottom shaft runs from x 22 to
        // 10 at y 19.
        val xPadding = measuredWidth * 0.3125f
        val yPadding = measuredHeight * 0.40625f
        val lineWidth = measuredWidth - xPadding * 2
        val xArrowOffset = measuredWidth * 0.125f
        val yArrowOffset = measuredHeight * 0.156250f

        var startX1: Float
        val startY1: Float

        var startX2: Float
        val startY2: Float

        // First half: at 0.5, startX1 = 10+22 = 32, so the top arrow has left the right edge, and
        // startX2 = 22-22 = 0, so the bottom shaft spans 0 to -12, off the left edge.
        if (mOffsetPercent <= 0.5f) {
            startX1 = xPadding + ((measuredWidth - xPadding) * (mOffsetPercent * 2))
            startY1 = yPadding
            startX2 = measuredWidth - xPadding - ((measuredWidth - xPadding) * (mOffsetPercent * 2))
            startY2 = measuredHeight - yPadding
        } else {
            // Second half: at just over 0.5, startX1 = -12 and startX2 = 44, so both arrows sit
            // just outside the opposite edges. At 1 they are back at 10 and 22, which matches the
            // rest position, so the loop has no jump.
            startX1 = -lineWidth + (measuredWidth - xPadding) * ((mOffsetPercent - 0.5f) * 2)
            startY1 = yPadding
            startX2 = measuredWidth + lineWidth - ((measuredWidth - xPadding) * ((mOffsetPercent - 0.5f) * 2))
            startY2 = measuredHeight - yPadding
        }
        canvas.drawLine(startX1, startY1, startX1 + lineWidth, startY1, paint)
        canvas.drawLine(startX1 + lineWidth, startY1, startX1 + lineWidth - xArrowOffset, startY1 - yArrowOffset, paint)

        canvas.drawLine(startX2, startY2, startX2 - lineWidth, startY2, paint)
        canvas.drawLine(startX2 - lineWidth, startY2, startX2 - lineWidth + xArrowOffset, startY2 + yArrowOffset, paint)

        // The shared paint is recoloured after the arrows are drawn, so the border must be drawn
        // last.
        paint.color = colorBorder
        canvas.drawRoundRect(rectF, radius, radius, paint)
    }
}
