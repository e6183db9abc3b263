/*
 * A NestedScrollView whose height spec is replaced on every measure pass with AT_MOST and a very
 * large size, so it sizes itself to its child rather than to the parent's limit.
 */
package com.quaroza.stock.ui.fullheight

import android.content.Context
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

/**
 * 高度不受限的ScrollView，如果想使用RecyclerView可使用[FullHeightRecyclerView]
 */
class FullHeightScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NestedScrollView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew)
    }
}
