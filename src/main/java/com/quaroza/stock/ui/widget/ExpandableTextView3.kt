package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.ResourceUtil
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.richText.ClickableMovementMethod

/**
 * A long text shown folded to [collapsedLines] lines, ending in "... Unfold"; tapping that link
 * shows it all, ending in "Fold", which folds it again. The listener is told each change.
 */
class ExpandableTextView3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class StatusType {
        STATUS_EXPAND,
        STATUS_CONTRACT
    }

    var collapsedLines = 3
    private var status = StatusType.STATUS_CONTRACT
    private var listener: ((StatusType) -> Unit)? = null
    private val linkColor = ResourceUtil.getColorFromTheme(context, android.R.attr.colorAccent)

    /** The whole text; setting it shows it folded. */
    @set:JvmName("assignContent")
    var content: String? = null
        set(value) {
            field = value
            status = StatusType.STATUS_CONTRACT
            render()
        }

    init {
        movementMethod = ClickableMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }

    fun setContent(text: String?) {
        content = text
    }

    fun setOnExpandOrContractClickListener(listener: ((StatusType) -> Unit)?) {
        this.listener = listener
    }

    /** Back to folded, without text. */
    fun reset() {
        status = StatusType.STATUS_CONTRACT
        content = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) post { render() }
    }

    private fun toggle() {
        status = if (status == StatusType.STATUS_CONTRACT) StatusType.STATUS_EXPAND else StatusType.STATUS_CONTRACT
        render()
        listener?.invoke(status)
    }

    private fun link(label: String): SpannableStringBuilder {
        val sb = SpannableStringBuilder(label)
        sb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = toggle()
            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }, 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    private fun render() {
        val text = content ?: run {
            setText("")
            return
        }
        val width = width - paddingLeft - paddingRight
        if (width <= 0) {
            setText(text)
            return
        }
        val full = StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build()
        if (full.lineCount <= collapsedLines) {
            setText(text)
            return
        }
        if (status == StatusType.STATUS_EXPAND) {
            setText(SpannableStringBuilder(text).append(" ").append(link(ResourceUtil.getString(R.string.common_fold))))
            return
        }
        val suffix = link(ResourceUtil.getString(R.string.common_unfold))
        val ellipsis = "... "
        val suffixWidth = paint.measureText(ellipsis + suffix)
        var end = full.getLineEnd(collapsedLines - 1)
        val lineStart = full.getLineStart(collapsedLines - 1)
        while (end > lineStart && paint.measureText(text, lineStart, end) + suffixWidth > width) {
            end--
        }
        val shown = text.substring(0, end).trimEnd('\n')
        setText(SpannableStringBuilder(shown).append(ellipsis).append(suffix), BufferType.SPANNABLE)
    }

}
