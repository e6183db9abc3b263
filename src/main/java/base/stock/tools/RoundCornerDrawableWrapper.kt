/*
 * Draws a wrapped drawable clipped to a rounded rectangle whose four corners can each have their
 * own radius. Each draw renders the drawable into an offscreen bitmap and paints an opaque
 * rounded-rectangle mask into a second bitmap. It then composites the first bitmap onto the mask
 * with SRC_IN, so only pixels inside the shape survive, draws the result at the bounds and
 * recycles both bitmaps.
 */
package base.stock.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

import base.stock.tools.drawable.DrawableWrapper

class RoundCornerDrawableWrapper : DrawableWrapper {
    private val rectF = RectF()
    private val paint = Paint()
    private val cornerPaint = Paint()
    /**
     * Holds four radii, not a rectangle: draw uses left for the top-left corner, top for
     * top-right, right for bottom-right and bottom for bottom-left.
     */
    private val cornerRadiusRect: RectF

    constructor(drawable: Drawable, cornerRadiusRect: RectF) : super(drawable) {
        this.cornerRadiusRect = cornerRadiusRect
        paint.isAntiAlias = true
        cornerPaint.isAntiAlias = true
        paint.color = Color.WHITE
    }

    /**
     * Uses one radius for all four corners; for example, 8f gives RectF(8, 8, 8, 8).
     */
    constructor(drawable: Drawable, cornerRadius: Float) : this(drawable, RectF(cornerRadius,cornerRadius,cornerRadius,cornerRadius))

    /** The radius in whole pixels, as DensityUtil.dp2px gives it. */
    constructor(drawable: Drawable, cornerRadius: Int) : this(drawable, cornerRadius.toFloat())

    override fun draw(canvas: Canvas) {

        // Bitmap.createBitmap throws for a zero or negative size, so empty or inverted bounds draw
        // nothing.
        if (bounds.width() <= 0 || bounds.height() <= 0) return
        val drawableBitmap =
            Bitmap.createBitmap(
                bounds.width(),
                bounds.height(),
                Bitmap.Config.ARGB_8888
            )
        val bitmapCanvas = Canvas(drawableBitmap)
        // The drawable paints at its own bounds, so shifting by -left and -top puts bounds.left,
        // bounds.top at bitmap pixel 0, 0.
        bitmapCanvas.translate(-bounds.left.toFloat(), -bounds.top.toFloat())
        this.mDrawable.draw(bitmapCanvas)

        val bitmapMask =
            Bitmap.createBitmap(
                bounds.width(),
                bounds.height(),
                Bitmap.Config.ARGB_8888
            )
        val bitmapMaskCanvas = Canvas(bitmapMask)
        bitmapMaskCanvas.translate(-bounds.left.toFloat(), -bounds.top.toFloat())
        rectF.set(bounds)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)

        val left = cornerRadiusRect.left
        val top = cornerRadiusRect.top
        val right = cornerRadiusRect.right
        val bottom = cornerRadiusRect.bottom
        val drawableShapeObj = RoundRectShape(
            floatArrayOf(
                left,
                left,
                top,
                top,
                right,
                right,
                bottom,
                bottom,
            ), null, null
        )
        val shapeDrawable =
            ShapeDrawable(drawableShapeObj)
        shapeDrawable.paint.isAntiAlias = true
        // The mask must be opaque inside the shape, because SRC_IN multiplies the drawable by the
        // mask's alpha: full alpha keeps the drawable's pixels and the anti-aliased edge fades
        // them.
        shapeDrawable.paint.color = paint.color
        shapeDrawable.paint.style = Paint.Style.FILL
        shapeDrawable.paint.style = Paint.Style.FILL

        shapeDrawable.bounds = bounds
        shapeDrawable.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        shapeDrawable.draw(bitmapMaskCanvas)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        bitmapMaskCanvas.drawBitmap(drawableBitmap, null, bounds, paint)

        canvas.drawBitmap(bitmapMask, bounds.left.toFloat(), bounds.top.toFloat(), cornerPaint)

        drawableBitmap.recycle()
        bitmapMask.recycle()
    }
}
