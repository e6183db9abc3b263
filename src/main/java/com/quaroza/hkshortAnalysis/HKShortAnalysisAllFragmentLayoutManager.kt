/*
 * Hooks horizontal scrolling to update the fragment's right arrow and column header.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.quaroza.stock.ui.hscroll.ScrollableLinearLayoutManager

class HKShortAnalysisAllFragmentLayoutManager(val fragment: HKShortAnalysisAllFragment, context: Context) : ScrollableLinearLayoutManager(context, false) {

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val ret = super.scrollHorizontallyBy(dx, recycler, state)
        // ret is the distance actually scrolled: dx=30 with ret=0 means there is no more room
        // rightward, so the arrow is disabled, while ret=12 keeps it enabled.
        fragment.arrowRight.isEnabled  = !(ret == 0 && dx > 0)
        // keep the column header in step with the horizontal scroll
        fragment.columnHeader.offsetLeftAndRight(-ret)
        return ret
    }
}
