/*
 * Builds a rectangular GradientDrawable with corners rounded by borderRadius and an outline of the
 * given width and color; no fill color is set.
 */
package base.stock.tools

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableUtils {
    companion object {
        @JvmStatic
        fun createRectBorderShape(borderRadius: Float, borderWidth: Int, borderColor: Int): Drawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = borderRadius
                setStroke(borderWidth, borderColor)
            }
        }
    }
}
