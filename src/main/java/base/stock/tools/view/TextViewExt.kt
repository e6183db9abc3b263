package base.stock.tools.view

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Sets the compound drawables (with their own bounds); the ones not given are removed. */
fun TextView.compoundDrawable(left: Drawable? = null, top: Drawable? = null, right: Drawable? = null, bottom: Drawable? = null) {
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

/** The same with drawable resources dr0..dr3 (left, top, right, bottom); 0 means none. */
fun TextView.compoundDrawable(@DrawableRes dr0: Int = 0, @DrawableRes dr1: Int = 0, @DrawableRes dr2: Int = 0, @DrawableRes dr3: Int = 0) {
    fun load(id: Int): Drawable? = if (id == 0) null else ContextCompat.getDrawable(context, id)
    setCompoundDrawablesWithIntrinsicBounds(load(dr0), load(dr1), load(dr2), load(dr3))
}

/** Medium (semi-bold) or normal weight, as [TextViewUtil.setTextMedium]. */
fun TextView.setTextMedium(medium: Boolean) = TextViewUtil.setTextMedium(this, medium)

@JvmName("setTextMediumOf")
fun setTextMedium(textView: TextView, medium: Boolean) = TextViewUtil.setTextMedium(textView, medium)

/** The text drawn in [color]. */
fun CharSequence.foreColor(color: Int): SpannableString = SpannableString(this).apply {
    setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** The text as a SpannableString, with spans set by [block]. */
fun CharSequence.spannable(block: SpannableString.() -> Unit): SpannableString = SpannableString(this).apply(block)

/** Colours the first occurrence of [target] within [text] in [builder], which holds [text]. */
fun setSpanForColor(text: String, target: String, color: Int, builder: SpannableStringBuilder) {
    val start = text.indexOf(target)
    if (target.isEmpty() || start < 0) return
    builder.setSpan(ForegroundColorSpan(color), start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
