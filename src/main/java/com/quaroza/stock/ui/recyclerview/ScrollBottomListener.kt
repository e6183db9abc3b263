/*
 * Tracks whether a RecyclerView has scrolled to its end and calls onReachEnd once the list is no
 * longer being dragged. onScrolled sets mIsEnd in one of two ways: through the look-ahead test in
 * isReachBottomOffset when a positive offset is set, or, for a linear manager, when the last item
 * is fully visible. onScrollStateChanged then reads mIsEnd. When shouldOptimizeLoading is true,
 * isLoading latches after one onReachEnd call and clears only when a later scroll leaves the end.
 * Subclasses override onReachEnd and may turn the latch off.
 */
package com.quaroza.stock.ui.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Scroll to the bottom listener
 */
open class ScrollBottomListener : RecyclerView.OnScrollListener() {
    /**
     * Written only by onScrolled; with no positive offset and a non-linear manager it keeps its
     * last value.
     */
    var mIsEnd = false
        private set
    /**
     * Private setter, so neither callers nor subclasses can clear the latch; only onScrolled
     * resets it, once the list is off the end.
     */
    var isLoading = false
        private set
    private var bottomReachOffset = BOTTOM_REACH_OFFSET_UNSPECIFIED

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Settling and idle both count, so a fling that stops at the bottom triggers the check,
        // but a finger still dragging does not.
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            if (mIsEnd) {
                if (shouldOptimizeLoading()) {
                    if (!isLoading) {
                        isLoading = true
                        onReachEnd()
                    }
                } else {
                    // Without the latch, each non-dragging state change at the end calls
                    // onReachEnd, e.g. both SETTLING and IDLE after one fling.
                    onReachEnd()
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        // An offset of 0 or less, including the unspecified -1, falls back to the exact last-item
        // check below.
        if (bottomReachOffset > 0) {
            mIsEnd = isReachBottomOffset(recyclerView, bottomReachOffset)
        } else if (layoutManager is LinearLayoutManager) {
            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
            mIsEnd = lastVisibleItem == layoutManager.itemCount - 1
        }
        if (shouldOptimizeLoading() && !mIsEnd) {
            isLoading = false
        }
    }

    open fun onReachEnd() {}
    protected open fun shouldOptimizeLoading(): Boolean {
        return true
    }

    // 倒数第[bottomReachOffset]个Item出现时，就加载更多的数据，提前加载数据，而不是如默认那样，一定要拖到最界，才会加载数据。
    fun setBottomReachOffset(bottomReachOffset: Int) {
        this.bottomReachOffset = bottomReachOffset
    }

    companion object {
        const val BOTTOM_REACH_OFFSET_UNSPECIFIED = -1
        const val BOTTOM_REACH_OFFSET_RECOMMEND = 5

        //是否滑动到倒数第[bottomReachOffset个位置]
        @JvmStatic
        fun isReachBottomOffset(recyclerView: RecyclerView, bottomReachOffset: Int): Boolean {
            if (bottomReachOffset == BOTTOM_REACH_OFFSET_UNSPECIFIED) {
                return false
            }
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val itemCount = layoutManager.itemCount
                // A list with no more items than the offset returns false, so a short list never
                // reports the end through this test.
                if (itemCount > bottomReachOffset) {
                    val lastItemIndex = itemCount - 1
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Same as lastVisible + offset >= itemCount - 1. With 20 items and offset 5 it
                    // is true once position 14 is even partly visible: 5 + 14 + 1 = 20 >= 20.
                    return bottomReachOffset + lastVisibleItemPosition + 1 >= lastItemIndex + 1
                }
            } else if (layoutManager is StaggeredGridLayoutManager) {
                val itemCount = layoutManager.itemCount
                if (itemCount > bottomReachOffset) {
                    val lastItemIndex = itemCount - 1
                    // Only the first span's last visible position is used; passing null lets the
                    // manager allocate the array.
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPositions(null)[0]
                    return bottomReachOffset + lastVisibleItemPosition + 1 >= lastItemIndex + 1
                }
            }
            return false
        }
    }
}
