/*
 * Wraps a drawable so that, whenever its bounds change, the inner drawable keeps its intrinsic
 * size and is placed inside those bounds by the given gravity instead of being stretched.
 * onBoundsChange first completes the gravity through resolveGravity, then lets Gravity.apply
 * compute the inner rect and assigns it to mDrawable.
 */
package base.stock.tools.drawable

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity

class FixGravityDrawable(drawable: Drawable, val gravity: Int) : DrawableWrapper(drawable) {
    override fun onBoundsChange(bounds: Rect) {
        val intrinsicWidth = mDrawable.intrinsicWidth
        val intrinsicHeight = mDrawable.intrinsicHeight
        val boundsWidth: Int = bounds.width()
        val boundsHeight: Int = bounds.height()

        // A gravity with no horizontal part, such as CENTER_VERTICAL alone, gains START here, so
        // Gravity.apply has a rule for each axis.
        val useGravity = resolveGravity(gravity, boundsWidth, boundsHeight, intrinsicWidth, intrinsicHeight)

        // Gravity.apply writes the placed rect into arr; for example, a 20x20 drawable with CENTER
        // in 100x40 bounds at the origin gets (40,10)-(60,30).
        val arr = Rect()
        Gravity.apply(
                useGravity,
                intrinsicWidth,
                intrinsicHeight,
                bounds,
                arr)
        mDrawable.bounds = arr
    }

    // Completes a gravity lacking a horizontal or vertical part and forces fill where sizes are unknown
    private fun resolveGravity(
            gravity: Int,
            boundsWidth: Int,
            boundsHeight: Int,
            intrinsicWidth: Int,
            intrinsicHeight: Int
    ): Int {
        var resolveGravity = gravity
        if (!Gravity.isHorizontal(resolveGravity)) {
            // A negative bounds width takes fill; otherwise the drawable is pinned to the start
            // edge.
            resolveGravity = if (boundsWidth < 0) {
                resolveGravity or Gravity.FILL_HORIZONTAL
            } else {
                resolveGravity or Gravity.START
            }
        }
        if (!Gravity.isVertical(resolveGravity)) {
            resolveGravity = if (boundsHeight < 0) {
                resolveGravity or Gravity.FILL_VERTICAL
            } else {
                resolveGravity or Gravity.TOP
            }
        }
        // Fill is forced on an axis when the intrinsic size on that axis is negative, i.e.
        // unknown.
        if (intrinsicWidth < 0) {
            resolveGravity = resolveGravity or Gravity.FILL_HORIZONTAL
        }
        if (intrinsicHeight < 0) {
            resolveGravity = resolveGravity or Gravity.FILL_VERTICAL
        }

        return resolveGravity
    }
}
