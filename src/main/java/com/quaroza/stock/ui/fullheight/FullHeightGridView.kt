/*
 * Makes a GridView measure to the full height of its content, whatever height its parent offers.
 */
package com.quaroza.stock.ui.fullheight

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * 高度不受限的GridView
 * 如果要使用RecyclerView，使用[FullHeightRecyclerView]
 */
class FullHeightGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifting right by two keeps the size inside MeasureSpec's size bits, so it does not
        // overlap the mode bits.
        val heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew)
    }
}
