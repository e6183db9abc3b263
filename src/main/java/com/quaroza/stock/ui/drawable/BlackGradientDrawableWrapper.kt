/*
 * Recolours a wrapped drawable with a horizontal gradient while keeping its shape. The wrapped
 * drawable is drawn into an offscreen bitmap, and the gradient is painted over it with SRC_IN, so
 * only pixels the drawable covered keep the gradient's colour, scaled by their alpha.
 */
package com.quaroza.stock.ui.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable

import base.stock.tools.drawable.DrawableWrapper
import base.stock.tools.view.ViewUtil

class BlackGradientDrawableWrapper(drawable: Drawable) : DrawableWrapper(drawable) {
    init {
        // Starts with the wrapped drawable's bounds, which size the offscreen bitmap.
        bounds = drawable.bounds
    }

    override fun draw(canvas: Canvas) {
        // A fresh bitmap is allocated on every draw and recycled at the end.
        val drawableBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
        val bitmapCanvas = Canvas(drawableBitmap)
        mDrawable.draw(bitmapCanvas)

        val p = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        p.isDither = true

        p.shader = ViewUtil.getGradientForBlackGolden(0f, bounds.width().toFloat())
        p.xfermode = null
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        bitmapCanvas.drawRect(bounds, p)
        // Cleared so the bitmap is composited onto the real canvas normally.
        p.xfermode = null

        canvas.drawBitmap(drawableBitmap, 0F, 0F, p)
        drawableBitmap.recycle()
    }
}
