/*
 * Fills a shape that runs from the top-left corner along the top edge and down the right edge,
 * with an optional rounded top-right corner. The bottom-left side is one elliptical curve from the
 * bottom edge back up to the top-left corner. The path is rebuilt from bounds and radius on every
 * draw.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * 绘制一个填充图形，可定义其右上角的圆角半径
 */
class ArcDrawable : Drawable() {

    /**
     * Not capped to the bounds, and setting it does not invalidate.
     */
    var radius: Float = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    init {
        paint.style = Paint.Style.FILL
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        val bound = bounds

        path.reset()
        path.moveTo(bound.left.toFloat(), bound.top.toFloat())

        // The corner arc uses a 2*radius square in the top-right corner. With right 200 and radius
        // 10, the top edge stops at 190 and the arc ends at (200, 10). A radius of 0 or less gives
        // a square corner.
        if (radius > 1e-6f) {
            path.lineTo(bound.right - radius, bound.top.toFloat())
            // draw arc
            path.arcTo(
                RectF(
                    (bound.right - radius * 2).toFloat(),
                    bound.top.toFloat(),
                    bound.right.toFloat(),
                    (bound.top + radius * 2).toFloat()
                ), -90F, 90F
            )
        } else {
            path.lineTo(bound.right.toFloat(), bound.top.toFloat())
        }
        path.lineTo(bound.right.toFloat(), bound.bottom.toFloat())
        // The oval spans left..right+height and top-height..bottom. For bounds (0,0,200,100), the
        // oval is centred at (150, 0), so the bottom edge runs straight from 200 to 150 and the
        // quarter arc then rises to (0, 0), where close() ends.
        path.arcTo(
            RectF(
                bound.left.toFloat(), (bound.top - bound.height()).toFloat(),
                (bound.right + bound.height()).toFloat(), bound.bottom.toFloat()
            ), 90F, 90F
        )
        path.close()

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

    override fun setColorFilter(cf: ColorFilter?) {
        if (paint.colorFilter != cf) {
            paint.colorFilter = cf
        }
    }
}
