package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

/**
 * Section title of the fund trade page: a bold title followed by the number of items in the
 * section, e.g. "Funds (5)". A count of 0 or less shows the title alone.
 */
class FundTradeTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
        typeface = Typeface.DEFAULT_BOLD
        maxLines = 1
    }

    private val countView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        maxLines = 1
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val vertical = DensityUtil.dp2px(context, 12f)
        val horizontal = DensityUtil.dp2px(context, 15f)
        setPadding(horizontal, vertical, horizontal, vertical)
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = DensityUtil.dp2px(context, 4f)
        })
        setCount(0)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setCount(count: Int) {
        countView.text = if (count > 0) "($count)" else ""
        countView.visibility = if (count > 0) VISIBLE else GONE
    }
}
