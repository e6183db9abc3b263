/*
 * Measures the list with room for every row, whatever height its parent offers.
 */
package com.quaroza.stock.ui.fullheight

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * 高度不受限的ListView: measured with every row, for lists inside a scrolling parent.
 * 如果要使用RecyclerView，使用[FullHeightRecyclerView]
 */
class FullHeightListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MAX_VALUE shr 2 fits MeasureSpec's size field. With AT_MOST, ListView sums the heights
        // of all rows up to this bound.
        val heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew)
    }
}
