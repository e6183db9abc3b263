/*
 * Draws dashed lines along the top and bottom edges of its bounds, then draws each child drawable
 * over the same bounds. The dashes are 8dp on and 4dp off. Alpha and colour filter are ignored.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import base.stock.tools.hardware.DensityUtil

class DoubleSeparatorDrawable(
        color:Int,
        vararg var drawables: Drawable
) : Drawable() {
    var dashPaint: Paint = Paint()
    var strokeWidth: Int = 0

    init {
        dashPaint.style = Paint.Style.STROKE
        dashPaint.isAntiAlias = true
        // Stored as a whole number of pixels. If it rounds to 0, Android strokes a one-pixel
        // hairline.
        strokeWidth = DensityUtil.dp2px(0.25f)
        dashPaint.strokeWidth = strokeWidth.toFloat()
        dashPaint.color = color
        val fs = floatArrayOf(DensityUtil.dp2px(8f).toFloat(), DensityUtil.dp2px(4f).toFloat())
        dashPaint.pathEffect = DashPathEffect(fs, 0f)
    }
    override fun draw(canvas: Canvas) {
        // Moves each line half a stroke inward so the whole stroke stays inside the bounds; a 1px
        // stroke lands at top + 0.5.
        val yTop = bounds.top + strokeWidth / 2f
        val yBottom = bounds.bottom - strokeWidth / 2f
        canvas.drawLine(bounds.left.toFloat(), yTop, bounds.right.toFloat(), yTop, dashPaint)
        canvas.drawLine(bounds.left.toFloat(), yBottom, bounds.right.toFloat(), yBottom, dashPaint)
        // The children are drawn after the lines, so they paint over them.
        drawables.forEach {
            it.bounds = bounds
            it.draw(canvas)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(cf: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
