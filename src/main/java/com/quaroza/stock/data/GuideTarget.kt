/*
 * Describes a target region as a rectangle with a corner radius and an optional click listener.
 * The companion builds one from a view's on-screen bounds, grown by padding on every side.
 */
package com.quaroza.stock.data

import android.graphics.RectF
import android.view.View
import com.quaroza.stock.ui.widget.OnInnerClickListener

data class GuideTarget constructor(var rect: RectF,
                                   val radius: Float = 0f,
                                   val onInnerClickListener: OnInnerClickListener? = null) {

    /** A radius in whole pixels, as DensityUtil.dp2px gives it. */
    constructor(rect: RectF, radius: Int, onInnerClickListener: OnInnerClickListener?) : this(rect, radius.toFloat(), onInnerClickListener)

    companion object {
        fun initWithTargetView(targetView: View,
                               padding: Float = 0f,
                               radius: Float = 0f,
                               onInnerClickListener: OnInnerClickListener?): GuideTarget {
            val loc = IntArray(2)
            // getLocationOnScreen fills loc with the view's x and y in screen coordinates, so the
            // resulting rect is in screen coordinates and not relative to any parent.
            targetView.getLocationOnScreen(loc)
            val left = loc[0]
            val top = loc[1]
            // For example, a 50x40 view at (100, 200) with padding 8 gives RectF(92, 192, 158,
            // 248).
            val rect = RectF(left - padding, top - padding,
                    left.plus(targetView.width) + padding, top.plus(targetView.height) + padding)
            return GuideTarget(rect, radius, onInnerClickListener)
        }
    }

}
