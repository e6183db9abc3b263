package com.quaroza.option.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.stockdetail.R

/**
 * A seek bar with two thumbs that picks a range (the time window of the IV history chart). The
 * thumbs' x positions in pixels are slideLowX and slideBigX; while one is dragged the listener
 * gets the range as values from 0 to bigValue, and onSeekUp when it is let go.
 */
class DoubleSlideSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface onRangeListener {
        fun onRange(low: Float, big: Float, isLowerMoving: Boolean?)

        fun onSeekUp()
    }

    /** The value the right end of the bar stands for. */
    var bigValue: Int = 100

    var slideLowX: Int = 0
        set(value) {
            field = value.coerceIn(0, maxOf(width, 0))
            invalidate()
        }

    /** The right thumb; 0 (not set yet) puts it at the right end. */
    var slideBigX: Int = 0
        set(value) {
            field = if (value <= 0 && width > 0) width else value.coerceIn(0, maxOf(width, value))
            invalidate()
        }

    private var listener: onRangeListener? = null
    private var movingLower: Boolean? = null

    private val thumbRadius = DensityUtil.dp2px(context, 8f).toFloat()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = DensityUtil.dp2px(context, 2f).toFloat()
        color = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
    }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = DensityUtil.dp2px(context, 2f).toFloat()
        color = ResourceUtil.getColor(context, R.color.color_1A30AEFF) or 0xFF000000.toInt()
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
    }

    fun setOnRangeListener(listener: onRangeListener?) {
        this.listener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (slideBigX <= 0 || slideBigX > w) slideBigX = w
        if (slideLowX > slideBigX) slideLowX = slideBigX
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        canvas.drawLine(0f, y, width.toFloat(), y, trackPaint)
        canvas.drawLine(slideLowX.toFloat(), y, slideBigX.toFloat(), y, rangePaint)
        canvas.drawCircle(slideLowX.toFloat().coerceAtLeast(thumbRadius), y, thumbRadius, thumbPaint)
        canvas.drawCircle(slideBigX.toFloat().coerceAtMost(width - thumbRadius), y, thumbRadius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || width == 0) return false
        val x = event.x.toInt().coerceIn(0, width)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb is dragged; at equal distance the one that leaves room.
                movingLower = if (slideLowX == slideBigX) x < slideLowX
                else Math.abs(x - slideLowX) <= Math.abs(x - slideBigX)
                parent?.requestDisallowInterceptTouchEvent(true)
                moveTo(x)
            }
            MotionEvent.ACTION_MOVE -> moveTo(x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                movingLower = null
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onSeekUp()
            }
        }
        return true
    }

    private fun moveTo(x: Int) {
        val lower = movingLower ?: return
        if (lower) slideLowX = x.coerceAtMost(slideBigX) else slideBigX = x.coerceAtLeast(slideLowX)
        listener?.onRange(toValue(slideLowX), toValue(slideBigX), lower)
    }

    private fun toValue(x: Int): Float = if (width == 0) 0f else x.toFloat() / width * bigValue
}
