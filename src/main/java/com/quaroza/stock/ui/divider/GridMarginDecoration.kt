/*
 * Adds spacing offsets around the items of a grid or staggered grid and draws nothing. Every item
 * gets verticalMargin on top. The outer edges of a row get the full horizontal margin, and each
 * edge between columns gets half, so neighbouring items sit one full margin apart. Full-span items
 * get the full margin on both sides, and noLeftRightMargin removes the outer edges.
 */
package com.quaroza.stock.ui.divider

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import base.stock.tools.ResourceUtil

/**
 * Margin
 *
 *
 * 注意，这种布局下是没有任何divider的
 *
 */
internal class GridMarginDecoration : RecyclerView.ItemDecoration {
    /**
     * Must match the layout manager's span count, because the last-column check and the
     * GridLayoutManager full-span check compare against it.
     */
    var spanCount: Int = 0//列数，有几列
    private val horizonMargin: Int
    private val verticalMargin: Int
    var noLeftRightMargin: Boolean = false//为true时左右两侧不留margin


    /**
     * Both margin arguments are dimension resource ids, converted to pixels once here.
     */
    constructor(spanCount: Int, horizonMarginDimen: Int, verticalMarginDimen: Int) {
        this.spanCount = spanCount
        horizonMargin = ResourceUtil.getDimensionPixelSize(horizonMarginDimen)
        verticalMargin = ResourceUtil.getDimensionPixelSize(verticalMarginDimen)
    }

    /**
     * Layout params of any other type count as column 0.
     */
    private fun getSpanIndex(view: View): Int {
        val lp = view.layoutParams
        var spanIndex = 0
        if (lp is GridLayoutManager.LayoutParams) {
            spanIndex = lp.spanIndex
        } else if (lp is StaggeredGridLayoutManager.LayoutParams) {
            val p = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            spanIndex = p.spanIndex
        }
        return spanIndex
    }

    /**
     * Layout params of any other type count as full span; a GridLayoutManager item is full span
     * only when its span size equals spanCount.
     */
    private fun isFullSpan(view: View): Boolean {
        val lp = view.layoutParams
        var spanIndex = true
        if (lp is GridLayoutManager.LayoutParams) {
            spanIndex = lp.spanSize == spanCount
        } else if (lp is StaggeredGridLayoutManager.LayoutParams) {
            val p = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            spanIndex = p.isFullSpan
        }
        return spanIndex
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val spanIndex = getSpanIndex(view)
        if (isFullSpan(view)) {
            outRect.top = verticalMargin
            outRect.left = horizonMargin
            outRect.right = horizonMargin
        } else {
            outRect.top = verticalMargin
            // With horizonMargin 20 and 3 columns, the left/right offsets are 20/10, 10/10 and
            // 10/20, so every gap is 20; an odd margin such as 21 halves to 10 by integer
            // division.
            if (spanIndex == 0) {
                outRect.left = horizonMargin
                outRect.right = horizonMargin / 2
            } else if (spanIndex == spanCount - 1) {
                outRect.right = horizonMargin
                outRect.left = horizonMargin / 2
            } else {
                outRect.right = horizonMargin / 2
                outRect.left = horizonMargin / 2
            }
        }
        // Applied after the margins above, this clears only the outer edges: the left of column 0
        // and the right of the last column and of full-span items, while the inner half-margins
        // remain.
        if (noLeftRightMargin) {
            if (spanIndex == 0) {
                outRect.left = 0
            }
            if (spanIndex == spanCount - 1 || isFullSpan(view)) {
                outRect.right = 0
            }
        }
    }
}
