/*
 * Strokes a comparison frame made of a thick outer rectangle and a thinner horizontal line
 * spacingBottom above the bottom edge. Two thinner vertical lines run from the top down to that
 * line, leaving a centred column spacingMiddle wide. The strokes are centred on the coordinates,
 * so half of the thick border falls outside the bounds.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ComparisonBorderDrawable : Drawable() {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokeWidth = 1f
    private var strokeColor = 0
    /**
     * Pixel offsets used as floats when drawing; 0 puts the horizontal line on the bottom edge and
     * merges the two vertical lines into one.
     */
    private var spacingMiddle = 0
    private var spacingBottom = 0

    init {
        paint.style = Paint.Style.STROKE
    }


    fun setStrokeColor(strokeColor: Int) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor
            paint.color = strokeColor
            invalidateSelf()
        }
    }

    fun setStrokeWidth(strokeWidth: Float) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth
            invalidateSelf()
        }
    }

    /**
     * Unlike the other setters, this one does not call invalidateSelf, so the new spacing appears
     * only on the next draw the host triggers.
     */
    fun setSpacing(middle: Int, bottom: Int) {
        if (spacingMiddle != middle || spacingBottom != bottom) {
            spacingMiddle = middle
            spacingBottom = bottom
        }
    }

    override fun draw(canvas: Canvas) {
        val bound = bounds
        val left = bound.left.toFloat()
        val top = bound.top.toFloat()
        val right = bound.right.toFloat()
        val bottom = bound.bottom.toFloat()

        // The border is three times the inner line width; the width is reset just below for the
        // inner lines.
        paint.strokeWidth = strokeWidth * 3

        canvas.drawRect(left, top, right, bottom, paint)

        paint.strokeWidth = strokeWidth
        canvas.drawLine(left, bottom - spacingBottom, right, bottom - spacingBottom, paint)

        // Each side column takes (width - spacingMiddle) / 2. With left 0, right 300 and
        // spacingMiddle 20, the lines are at x = 140 and x = 160, around a gap centred at 150.
        canvas.drawLine(left + (right - left - spacingMiddle)/2, top, left + (right - left - spacingMiddle)/2, bottom - spacingBottom, paint)
        canvas.drawLine(right - (right - left - spacingMiddle)/2, top, right - (right - left - spacingMiddle)/2, bottom - spacingBottom, paint)
    }

    override fun setAlpha(alpha: Int) {
        if (paint.alpha != alpha) {
            paint.alpha = alpha
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(cf: ColorFilter?) {
        if (paint.colorFilter != cf) {
            paint.colorFilter = cf
        }
    }
}
