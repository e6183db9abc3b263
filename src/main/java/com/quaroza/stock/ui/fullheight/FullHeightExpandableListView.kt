package com.quaroza.stock.ui.fullheight

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

/**
 * 高度不受限的ExpandableListView: measured with every group and child, for lists inside a scrolling parent.
 */
class FullHeightExpandableListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ExpandableListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew)
    }
}
