/*
 * Draws a capsule-like shape sized to its bounds. The rounded end is a half circle whose diameter
 * equals the bounds height. The anchor chosen by setAnchored decides whether the flat side faces
 * left or right, or whether only a circle is drawn. Each draw rebuilds one reused Path from the
 * current bounds, fills it with solidColor and then strokes it with strokeColor.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.IntDef

class FloatDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Both colors start at 0, which is fully transparent, so nothing shows until setColor is
     * called.
     */
    private var solidColor = 0
    private var strokeColor = 0

    fun setColor(solidColor: Int, strokeColor: Int) {
        this.solidColor = solidColor
        this.strokeColor = strokeColor
        invalidateSelf()
    }

    /**
     * Only the outline pass uses this width; the FILL pass ignores stroke width.
     */
    fun setStrokeWidth(strokeWidth: Float) {
        paint.strokeWidth = strokeWidth
        invalidateSelf()
    }

    private var anchorPos = ANCHOR_RIGHT

    fun setAnchored(@Anchor anchorPos: Int) {
        // Invalidates only when the anchor actually changes, so repeated calls with the same value
        // cost no redraw.
        if (anchorPos != this.anchorPos) {
            this.anchorPos = anchorPos
            invalidateSelf()
        }
    }

    private val path = Path()

    override fun draw(canvas: Canvas) {
        val bound = bounds
        // The height is the diameter of every arc, so the rounded end always spans the full
        // height; e.g. bounds of 120x40 put each arc in a 40x40 square.
        val diameter = bound.height()
        path.reset()
        when (anchorPos) {
            ANCHOR_LEFT -> {
                path.moveTo(bound.left.toFloat(), bound.top.toFloat())
                // Sweeps clockwise from top to bottom in the rightmost height-sized square; arcTo
                // first joins the current point to the arc start, which draws the top edge, so the
                // shape is flat on the left and round on the right.
                path.arcTo(RectF(bound.right.toFloat() - diameter, bound.top.toFloat(), bound.right.toFloat(), bound.bottom.toFloat()), -90f, 180f)
                path.lineTo(bound.left.toFloat(), bound.bottom.toFloat())
                path.close()
            }
            ANCHOR_NONE -> {
                path.moveTo(bound.left.toFloat() + diameter / 2, bound.top.toFloat())
                // Two opposite 180-degree sweeps in the same left square trace a full circle, and
                // any width beyond that square is left unpainted.
                path.arcTo(RectF(bound.left.toFloat(), bound.top.toFloat(), bound.left.toFloat() + diameter, bound.bottom.toFloat()), -90f, -180f)
                path.arcTo(RectF(bound.left.toFloat(), bound.top.toFloat(), bound.left.toFloat() + diameter, bound.bottom.toFloat()), 90f, -180f)
                path.close()
            }
            else -> {
                // ANCHOR_RIGHT and any unknown value land here: round on the left, flat on the
                // right.
                path.moveTo(bound.right.toFloat(), bound.top.toFloat())
                path.arcTo(RectF(bound.left.toFloat(), bound.top.toFloat(), bound.left.toFloat() + diameter, bound.bottom.toFloat()), -90f, -180f)
                // The path is not closed here, so the stroke pass draws no right edge, while the
                // fill still covers the shape as if closed.
                path.lineTo(bound.right.toFloat(), bound.bottom.toFloat())
            }
        }
        // Fill comes first and stroke second, so the outline sits on top of the fill.
        paint.style = Paint.Style.FILL
        paint.color = solidColor
        canvas.drawPath(path, paint)
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        if (paint.alpha != alpha) {
            paint.alpha = alpha
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (paint.colorFilter != colorFilter) {
            paint.colorFilter = colorFilter
        }
    }

    /**
     * Limits setAnchored arguments to the three companion constants at compile time only.
     */
    @IntDef(ANCHOR_RIGHT, ANCHOR_LEFT, ANCHOR_NONE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Anchor
    companion object {
        const val ANCHOR_RIGHT = 0
        const val ANCHOR_LEFT = 1
        const val ANCHOR_NONE = 2
    }
}
