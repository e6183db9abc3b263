package com.quaroza.hkshortAnalysis

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.quaroza.stock.ui.hscroll.ScrollableLinearLayoutManager

class HKShortAnalysisSingleFragmentLayoutManager(private val fragment: HKShortAnalysisSingleFragment, context: Context) : ScrollableLinearLayoutManager(context, false) {
    // Keeps the column header in step with the list and disables the right arrow once the end is reached
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val ret: Int = super.scrollHorizontallyBy(dx, recycler, state)
        // Disabled only when a rightward scroll (dx > 0) moved nothing, which means the right end
        // has been reached.
        fragment.arrowRight.setEnabled(ret != 0 || dx <= 0)
        // Uses the consumed distance, not dx. Asking for 30 and moving 20 shifts the header 20px
        // left.
        fragment.columnHeader.offsetLeftAndRight(-ret)
        return ret
    }
}
