/*
 * Before each measure, it sets the item width to one third of the parent's width, less start
 * padding, 5dp and the arrow width, with a minimum dimension as the floor. It reports the width
 * through onItemWidthChange only when it changes. The shared lastItemWidth covers instances
 * measured before their parent has a width.
 */
package com.quaroza.stock.ui.hscroll

import android.content.Context
import android.util.AttributeSet
import android.view.View

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.common.ui.R

class PositionContentWidthFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ContentWidthFrameLayout(context, attrs) {

    companion object {

        var lastItemWidth = 0
    }

    private var itemWidth = 0

    var onItemWidthChange: ((width: Int) -> Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        updateItemWidth()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun updateItemWidth() {
        val w: Int = (parent as View).measuredWidth
        val newWidth: Int
        newWidth = if (w > 0) {
            // For example, a 1080px parent, 30px padding, 15px for 5dp and a 45px arrow give (1080
            // - 30 - 15 - 45) / 3 = 330.
            val itemWidth = ((w.toFloat() - paddingStart - DensityUtil.dp2px(5f) - ResourceUtil.getDimension(
                R.dimen.item_position_arrow_width
            )) / 3.0f).toInt()
            Math.max(itemWidth, DensityUtil.getDimenPixelSize(R.dimen.trade_list_scroll_item_width_short))
        } else {
            if (lastItemWidth <= 0) {
                return
            }
            lastItemWidth
        }
        if (this.itemWidth != newWidth) {
            this.itemWidth = newWidth
            lastItemWidth = itemWidth
            onItemWidthChange?.invoke(this.itemWidth)
        }
    }
}
