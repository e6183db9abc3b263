package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Horizontal row of tabs (TabBar's container). Children with a weight share the width as in a
 * LinearLayout. With fillViewport, children measured at their own width that leave room over get
 * the room split evenly among them, so the tabs fill the row with equal extra padding; when they
 * are wider than the row they keep their width.
 */
class SmartSplitLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var fillViewport = false

    init {
        orientation = HORIZONTAL
    }

    fun setFillViewport(fillViewport: Boolean) {
        if (this.fillViewport != fillViewport) {
            this.fillViewport = fillViewport
            requestLayout()
        }
    }

    fun isFillViewport(): Boolean = fillViewport

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        if (!fillViewport || widthMode == MeasureSpec.UNSPECIFIED) return

        val available = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val shown = (0 until childCount).map { getChildAt(it) }.filter { it.visibility != View.GONE }
        if (shown.isEmpty()) return
        val used = shown.sumOf { child ->
            val lp = child.layoutParams as LayoutParams
            child.measuredWidth + lp.leftMargin + lp.rightMargin
        }
        val extra = available - used
        if (extra <= 0) return

        // The first children take the pixels left over by the division, one each.
        val share = extra / shown.size
        var remainder = extra % shown.size
        shown.forEach { child ->
            val width = child.measuredWidth + share + if (remainder-- > 0) 1 else 0
            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight)
    }
}
