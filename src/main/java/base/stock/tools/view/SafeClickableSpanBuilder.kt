package base.stock.tools.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import base.stock.tools.L

/**
 * Describes a clickable span (its look and its click); [build] makes the span. A failing click is
 * logged instead of crashing the text view. The default look is plain text without underline.
 */
abstract class SafeClickableSpanBuilder {

    abstract fun onClick(widget: View)

    open fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

    fun build(): ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            try {
                this@SafeClickableSpanBuilder.onClick(widget)
            } catch (e: Exception) {
                L.exception(e)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            this@SafeClickableSpanBuilder.updateDrawState(ds)
        }
    }
}
