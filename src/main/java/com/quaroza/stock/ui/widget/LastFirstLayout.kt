package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlin.math.max

/**
 * A horizontal row that gives its last child the room it needs first and lets the other children
 * share what is left, so e.g. a stock's change always shows whole while its name gets cut short.
 */
open class LastFirstLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        if (orientation != HORIZONTAL || childCount < 2 || widthMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val available = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val last = getChildAt(childCount - 1)
        var used = 0
        var height = 0
        if (last.visibility != GONE) {
            measureChildWithMargins(last, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = last.layoutParams as LayoutParams
            used = last.measuredWidth + lp.leftMargin + lp.rightMargin
            height = last.measuredHeight + lp.topMargin + lp.bottomMargin
        }
        for (i in 0 until childCount - 1) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as LayoutParams
            val room = max(0, available - used)
            measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(room + paddingLeft + paddingRight, MeasureSpec.AT_MOST),
                0, heightMeasureSpec, 0)
            used += child.measuredWidth + lp.leftMargin + lp.rightMargin
            height = max(height, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        val width = if (widthMode == MeasureSpec.EXACTLY) MeasureSpec.getSize(widthMeasureSpec)
        else minOf(used + paddingLeft + paddingRight, MeasureSpec.getSize(widthMeasureSpec))
        setMeasuredDimension(width, resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }
}
