package com.quaroza.stock.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.hardware.DensityUtil

/**
 * Even gaps between the cells of a grid (GridLayoutManager): [inset] px between neighbouring
 * cells and rows, none on the outer edges, every column keeping the same width.
 */
class GridInsetDecoration @JvmOverloads constructor(
    private val inset: Int = DensityUtil.dp2px(2f)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager
        val position = parent.getChildAdapterPosition(view)
        if (layoutManager == null || position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val spanCount = layoutManager.spanCount
        val lookup = layoutManager.spanSizeLookup
        val column = lookup.getSpanIndex(position, spanCount)
        val row = lookup.getSpanGroupIndex(position, spanCount)
        // Each column gives up the same total width: column i takes i*inset/n on the left and
        // inset - (i+1)*inset/n on the right.
        outRect.left = column * inset / spanCount
        outRect.right = inset - (column + 1) * inset / spanCount
        outRect.top = if (row > 0) inset else 0
        outRect.bottom = 0
    }
}
