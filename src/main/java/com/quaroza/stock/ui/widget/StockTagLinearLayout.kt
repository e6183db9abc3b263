/*
 * Lays visible children in one top-aligned row from the left with 5dp gaps. A child whose right
 * edge would reach this view's measured width gets empty bounds, though later, narrower children
 * may still fit.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import base.stock.tools.isVisible
import base.stock.tools.hardware.DensityUtil

class StockTagLinearLayout(context: Context?, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private val dp5 = DensityUtil.dp2px(5F)
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var childLeft = 0
        val childCount = childCount

        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt.isVisible) {
                // A spec of 0 means UNSPECIFIED with size 0, so each child takes its own natural
                // size.
                childAt.measure(0, 0)
                if (childLeft + childAt.measuredWidth < measuredWidth) {
                    childAt.layout(childLeft, 0, childLeft + childAt.measuredWidth, childAt.measuredHeight)
                    childLeft += childAt.measuredWidth + dp5
                } else {
                    childAt.layout(0, 0, 0, 0)
                }
            }
        }
    }

}
