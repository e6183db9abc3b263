/*
 * Draws a filled circle that fills the shorter side of its bounds, with optional text centred on
 * it. By default the text is white, 20sp and medium weight. The setters change the paint but do
 * not invalidate, so call them before the drawable is shown or redraw afterwards.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

/**
 * A null or empty text draws only the circle.
 */
class CircleTextDrawable(bgColor: Int, private val text: String?) : Drawable() {
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    init {
        bgPaint.color = bgColor
        textPaint.color = Color.WHITE
        textPaint.textSize = DensityUtil.sp2px(20f).toFloat()
        textPaint.typeface = ResourceUtil.getMediumFont(ResourceUtil.getContext())
        textPaint.textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // Uses half the shorter side, so 80x60 bounds give radius 30, centred in the bounds.
        val radius = Math.min(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius, bgPaint)

        if (text.isNullOrEmpty()) {
            // do nothing
        } else {
            val rect = Rect()
            textPaint.getTextBounds(text, 0, text.length, rect)

            // The baseline is set half the measured text height below the centre, using integer
            // division. With centerY 30 and a text height of 15, the baseline is at 37.
            canvas.drawText(text, bounds.centerX().toFloat(), (bounds.centerY() + rect.height() / 2).toFloat(), textPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        // Only the text alpha is compared, which is enough because both paints are always set
        // together.
        if (textPaint.alpha != alpha) {
            bgPaint.alpha = alpha
            textPaint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Colour filters are ignored.
     */
    override fun setColorFilter(cf: ColorFilter?) {
    }

    fun setTextSize(size: Float) {
        textPaint.textSize = size
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
    }
}
