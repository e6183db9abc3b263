/*
 * Lets the list grow to the full height of its rows instead of the height its parent offers.
 */
package com.quaroza.stock.ui.fullheight

import android.content.Context
import android.util.AttributeSet
import com.mobeta.android.dslv.DragSortListView

/**
 * 高度不受限的可拖动排序列表 (a DragSortListView measured with every row).
 */
class FullHeightDraggableListView(context: Context, attrs: AttributeSet?) : DragSortListView(context, attrs) {

    constructor(context: Context) : this(context, null)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MAX_VALUE shr 2 fits in MeasureSpec's 30-bit size field. AT_MOST with this size lets the
        // list measure every row.
        val heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew)
    }
}
