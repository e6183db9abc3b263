/*
 * Draws its child drawables lined up horizontally with the chart's content area rather than with
 * its own bounds. The canvas is shifted by the content area's left edge, and each child is given
 * the content width and this drawable's own top and bottom.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import com.quaroza.chart.Chart
import kotlin.math.roundToInt

class ContentAlignDrawable(
        var chart: Chart,
        vararg var drawables: Drawable
) : Drawable() {

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.translate(chart.chartContent.left, 0f)
        drawables.forEach {
            // The bounds are reset on every draw, so any bounds set on a child elsewhere are
            // overwritten.
            it.setBounds(0, bounds.top, chart.chartContent.width().roundToInt(), bounds.bottom)
            it.draw(canvas)
        }
        // Undoes the translation so later drawing on the shared canvas is not shifted.
        canvas.restore()
    }

    /**
     * Alpha and colour filter are ignored and are not passed to the children.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(cf: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
