/*
 * Wraps one drawable and forwards drawing, bounds, alpha, color filter, state, level, tint, size
 * and padding to it. It also registers itself as the inner drawable's callback, so invalidation
 * and scheduling requests from the inner drawable are passed on as the wrapper's own and reach
 * whatever hosts the wrapper.
 */
package base.stock.tools.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * A drawable that draws [mDrawable] and passes everything else on to it (bounds, alpha, filters,
 * state, level, tint, size); subclasses change how it is drawn or placed.
 */
open class DrawableWrapper(protected val mDrawable: Drawable) : Drawable(), Drawable.Callback {

    init {
        // Without this, the inner drawable's invalidateSelf would not reach this wrapper, and
        // changes inside it would not redraw the wrapper's host.
        mDrawable.callback = this
    }

    override fun draw(canvas: Canvas) = mDrawable.draw(canvas)

    override fun onBoundsChange(bounds: Rect) {
        // Puts the inner drawable in the same rect as the wrapper after each bounds change.
        mDrawable.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        mDrawable.alpha = alpha
    }

    override fun getAlpha(): Int = mDrawable.alpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mDrawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = @Suppress("DEPRECATION") mDrawable.opacity

    override fun isStateful(): Boolean = mDrawable.isStateful

    /**
     * Returns whether the inner drawable changed, which tells the framework whether a redraw is
     * needed.
     */
    override fun onStateChange(state: IntArray): Boolean = mDrawable.setState(state)

    override fun onLevelChange(level: Int): Boolean = mDrawable.setLevel(level)

    override fun setTintList(tint: ColorStateList?) = mDrawable.setTintList(tint)

    override fun setTintMode(tintMode: PorterDuff.Mode?) = mDrawable.setTintMode(tintMode)

    override fun getIntrinsicWidth(): Int = mDrawable.intrinsicWidth

    override fun getIntrinsicHeight(): Int = mDrawable.intrinsicHeight

    override fun getPadding(padding: Rect): Boolean = mDrawable.getPadding(padding)

    /**
     * The inner drawable's requests are re-sent through this wrapper's own callback.
     */
    override fun invalidateDrawable(who: Drawable) = invalidateSelf()

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = scheduleSelf(what, `when`)

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)
}
