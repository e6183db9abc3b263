/*
 * Renders a horizontal bar of equally wide, rounded, tappable text chips, one per shortcut name.
 * The caller passes the names and a click handler to setShortcutList, which rebuilds all chips
 * each time and reports taps by list position. The bar fixes its own height, and its colours come
 * from theme attributes.
 */
package com.quaroza.stock.ui.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.padding
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

class CommonShortcutBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0): LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // The background is read from the theme attribute, so the bar follows whichever theme the
        // Context carries.
        background = ResourceUtil.getDrawableFromTheme(context, R.attr.colorA1)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Only the left edge is padded; each chip's 8dp right margin supplies the gap after the
        // last chip.
        padding(DensityUtil.dp2px(8F), 0, 0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is forced to 52dp whatever the parent's height spec requests.
        setMeasuredDimension(
            widthMeasureSpec, DensityUtil.dp2px(52F)
        )
    }

    fun setShortcutList(shortcutNames: List<String>, onClick: (index: Int) -> Unit) {
        // Old chips are dropped first, so repeated calls replace the bar rather than append to it;
        // an empty list leaves the bar empty.
        removeAllViews()
        shortcutNames.forEachIndexed { index, shortcutName ->
            addView(genShortcutView(shortcutName) {
                // The handler receives the chip's position in shortcutNames; e.g. for ["A","B"],
                // tapping "B" calls onClick(1).
                onClick(index)
            })
        }
    }

    private fun genShortcutView(shortcutName: String, onClickListener: OnClickListener): TextView {
        return TextView(context).apply {
            // Width 0 with weight 1 splits the leftover width equally; e.g. three chips each get a
            // third after margins and padding.
            layoutParams = LayoutParams(0, DensityUtil.dp2px(36F))
                .apply {
                    weight = 1F
                    setMargins(0, 0, DensityUtil.dp2px(8F), 0)
                }

            this.text = shortcutName
            setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            textSize = 14F
            gravity = Gravity.CENTER

            background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(context, R.attr.colorA5), DensityUtil.dp2px(8F)
            )

            setOnClickListener(onClickListener)
        }
    }
}
