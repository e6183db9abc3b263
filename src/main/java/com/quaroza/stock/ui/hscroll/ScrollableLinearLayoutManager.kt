/*
 * Adds horizontal scrolling to a vertical LinearLayoutManager, moving every row together. A single
 * scrollX, clamped between 0 and the first child's decorated end minus the visible end, drives
 * offsetChildren, and each row laid out later is shifted to match it. HorizontalScrollableLayout
 * rows move only their scrollable cells. closeScrollHorizontal turns this off, and onLoadMore
 * fires when a downward scroll consumes nothing.
 */
package com.quaroza.stock.ui.hscroll

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

open class ScrollableLinearLayoutManager(
    context: Context,
    var canScrollVertical: Boolean = true,
    var canScrollHorizontal: Boolean = true,
    var onLoadMore: (() -> Unit)? = null
) : LinearLayoutManager(context, VERTICAL, false) {

    constructor(context: Context, canScrollVertical: Boolean = true) : this(context, canScrollVertical, true, null)

    constructor(context: Context, canScrollVertical: Boolean = true, onLoadMore: (() -> Unit)?) :
        this(context, canScrollVertical, true, onLoadMore)

    var closeScrollHorizontal: Boolean = false

    /**
     * A horizontal helper on a vertical manager, used to read horizontal edges and shift children
     * sideways.
     */
    var orientationHelper: OrientationHelper = OrientationHelper.createOrientationHelper(this, RecyclerView.HORIZONTAL)

    override fun canScrollHorizontally() = canScrollHorizontal

    override fun canScrollVertically() = canScrollVertical

    private var scrollX = 0

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (childCount > 0 && !closeScrollHorizontal) {
            val consumed = consumeHorizontalScroll(getChildAt(0), dx)
            orientationHelper.offsetChildren(-consumed)
            return consumed
        }
        return 0
    }

    private fun consumeHorizontalScroll(child: View?, dx: Int): Int {
        val max = orientationHelper.getDecoratedEnd(child) - orientationHelper.endAfterPadding
        val old = scrollX
        // With max 420, scrollX 400 and dx 50, scrollX becomes 420 and only 20 is returned as
        // consumed, which offsetChildren then moves.
        scrollX = Math.min(scrollX + dx, max)
        scrollX = Math.max(0, scrollX)
        return scrollX - old
    }

    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        // If the row's cells sit at leftOffset, this places the first cell at -scrollX; other
        // children are moved whole, so their left becomes -scrollX.
        if (child is HorizontalScrollableLayout) {
            child.offsetLeftAndRight(-scrollX - (child).leftOffset)
        } else {
            (child).offsetLeftAndRight(-scrollX - (child).left)
        }
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int {
        return if (childCount > 0 && !closeScrollHorizontal) scrollX else 0
    }

    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int {
        return if (childCount > 0 && !closeScrollHorizontal) {
            orientationHelper.getDecoratedEnd(getChildAt(0))
        } else {
            0
        }
    }

    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int {
        return orientationHelper.endAfterPadding
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val ret = super.scrollVerticallyBy(dy, recycler, state)
        // A zero result for a downward scroll means the list is already at its end.
        if (ret == 0 && dy > 0) {
            onLoadMore?.invoke()
        }
        return ret
    }
}
