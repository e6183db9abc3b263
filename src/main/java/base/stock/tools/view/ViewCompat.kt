/*
 * Gathers two platform calls as static methods for Java callers: building a StaticLayout through
 * its builder, and setting a view's background.
 */
package base.stock.tools.view

import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View

/** Platform calls in one place. */
object ViewCompat {

    /**
     * A negative width is raised to 0 before it reaches the builder. setLineSpacing takes the
     * added spacing first and the multiplier second, the reverse of this method's parameter order.
     */
    @JvmStatic
    fun buildStaticLayout(
        text: CharSequence, start: Int, end: Int, paint: TextPaint, width: Int, alignment: Layout.Alignment,
        spacingMult: Float, spacingAdd: Float, includePad: Boolean
    ): StaticLayout = StaticLayout.Builder.obtain(text, start, end, paint, width.coerceAtLeast(0))
        .setAlignment(alignment)
        .setLineSpacing(spacingAdd, spacingMult)
        .setIncludePad(includePad)
        .build()

    @JvmStatic
    fun setBackground(view: View?, background: Drawable?) {
        view?.background = background
    }
}
