/*
 * A theme-wrapping context that can unwrap nested instances of itself, back to the first context
 * that is not one.
 */
package base.stock.tools

import android.content.Context

import androidx.appcompat.view.ContextThemeWrapper

class TigerThemeContext(val context: Context, val theme: Int) : ContextThemeWrapper(context, theme) {
    /** The same, read as a property. */
    val originalContext: Context
        @JvmName("originalContextProperty") get() = getOriginalContext()

    fun getOriginalContext(): Context {
        var baseContext = context
        while (baseContext is TigerThemeContext) {
            baseContext = baseContext.getOriginalContext()
        }
        return baseContext
    }
}
