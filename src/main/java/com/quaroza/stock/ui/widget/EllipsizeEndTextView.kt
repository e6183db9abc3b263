/*
 * Draws text that, once its layout wraps past maxLines, is cut at the end of the last allowed line
 * and shown with "..." appended. The cut is made with setText while drawing, so the shown text
 * replaces the full one.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EllipsizeEndTextView : AppCompatTextView {
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle)
    constructor(context: Context) : this(context, null)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        if (length() > 0 && layout != null) {
            val lineCount = layout.lineCount
            if (lineCount <= maxLines) {
                super.onDraw(canvas)
            } else {
                // Cut the text after the last visible line and append an ellipsis
                val lastCharDown = layout.getLineVisibleEnd(maxLines - 1)
                // Example: with maxLines 2 and the second line visibly ending at offset 40 of a
                // 100-char text, chars 0 to 39 plus "..." remain; if nothing lies past that
                // offset, the text is left as is.
                if (length() > lastCharDown) {
                    val txtEllipsize = SpannableStringBuilder()
                    txtEllipsize.append(text.subSequence(0, lastCharDown)).append("...")
                    setText(txtEllipsize)
                }

                super.onDraw(canvas)
            }
        } else {
            super.onDraw(canvas)
        }
    }
}
