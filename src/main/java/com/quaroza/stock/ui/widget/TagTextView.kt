/*
 * A compound horizontal row that inflates view_tag_text and routes each setting to a child view.
 * The text and its color go to the text view. The size goes to both the tag and the text. The
 * start drawable and its padding go to the tag. Styled attributes from XML are read once in init
 * and applied through the same public setters that code calls later. setProgressVisibility shows
 * either the progress view or the tag, never both.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone

import com.quaroza.common.ui.R

class TagTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val vTag: TextView by lazyFind(R.id.tag)
    private val vText: TextView by lazyFind(R.id.text)
    private val vProgress: View by lazyFind(R.id.progress)

    init {
        orientation = HORIZONTAL
        // The inflate has to run before anything below reads vTag, vText or vProgress.
        LayoutInflater.from(context).inflate(R.layout.view_tag_text, this)
        val density = context.resources.displayMetrics.density
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.TagTextView,
            defStyleAttr,
            0
        )
        a.getText(R.styleable.TagTextView_android_text)?.let { vText.text = it }
        a.getColorStateList(R.styleable.TagTextView_android_textColor)?.let { setTextColor(it) }
        // If no size is given, the default is 14 * density px, for example 42px at density 3, and
        // both the tag and the text get this size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.TagTextView_android_textSize, 14 * density))
        a.getDrawable(R.styleable.TagTextView_android_drawableStart)
            ?.let { setCompoundDrawablesWithIntrinsicBounds(it) }
        // The default padding is 2 * density px truncated to Int, for example 6 at density 3 or 3
        // at density 1.5.
        setCompoundDrawablePadding(a.getDimension(
            R.styleable.TagTextView_android_drawablePadding,
            2 * density
        ).toInt())
        // The fallback of -1 marks an unset value, and only a positive count limits lines and adds
        // an end ellipsis.
        val maxLines = a.getInt(R.styleable.TagTextView_android_maxLines, -1)
        if (maxLines > 0) {
            vText.maxLines = maxLines
            vText.ellipsize = TextUtils.TruncateAt.END
        }
        a.recycle()
    }

    fun setText(@StringRes resid: Int) {
        vText.setText(resid)
    }

    fun setText(text: CharSequence) {
        vText.text = text
    }

    fun setTextColor(@ColorInt color: Int) {
        vText.setTextColor(color)
    }

    fun setTextColor(colors: ColorStateList) {
        vText.setTextColor(colors)
    }

    /**
     * The plain TextView textSize setter takes scaled pixels, while the overload below takes an
     * explicit unit.
     */
    fun setTextSize(size: Float) {
        vTag.textSize = size
        vText.textSize = size
    }

    fun setTextSize(unit: Int, size: Float) {
        vTag.setTextSize(unit, size)
        vText.setTextSize(unit, size)
    }

    fun setCompoundDrawablePadding(pad: Int) {
        vTag.compoundDrawablePadding = pad
    }

    fun setCompoundDrawablesWithIntrinsicBounds(left: Drawable) {
        vTag.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null)
    }

    fun setCompoundDrawablesWithIntrinsicBounds(@DrawableRes left: Int) {
        vTag.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0)
    }

    /**
     * true hides the tag (GONE) and shows progress in its place, and false reverses this.
     */
    fun setProgressVisibility(visible: Boolean) {
        vProgress.visibleOrGone(visible)
        vTag.visibleOrGone(!visible)
    }
}
