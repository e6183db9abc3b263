/*
 * Keeps track of which child column of a header row is sorted and in which direction. Each column
 * stores its own state in a SortableLayoutParam layout param, and the parent keeps only a
 * reference to the current column. setSortState resets the previous column to SORT_NORMAL before
 * it applies the new state to the chosen one. Any actual change of a column's stored state redraws
 * that column's sort icon through updateColumnHeader. Clicks go out to listeners through
 * notifySortableColumnClick.
 */
package com.quaroza.stock.ui.hscroll

import android.view.View
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R

/**
 * 可排序的列容器
 */
interface SortableColumnHeaderParent {

    /**
     * 是否支持三种排序状态
     */
    var hasThreeState: Boolean

    /**
     * 当前排序列
     */
    var currentSortedColumn: View?

    /**
     * 当前排序列排序的状态
     */
    fun getCurrentSortState(): SortableColumnState {
        // When no column has been sorted yet, this reports SORT_NORMAL.
        return currentSortedColumn?.getCurrentSortState() ?: SortableColumnState.SORT_NORMAL
    }

    var onSortClickListener: ((tv: TextView, newSortState: SortableColumnState) -> Unit)?

    fun setSortState(child: View, state: SortableColumnState) {
        // This is a reference comparison. Setting the state of the column that is already current
        // skips the reset and only changes its direction.
        if (currentSortedColumn != child) {
            currentSortedColumn?.setCurrentSortState(SortableColumnState.SORT_NORMAL)
            currentSortedColumn = child
        }
        child.setCurrentSortState(state)
    }

    /**
     * 排序列被点击了
     */
    fun notifySortableColumnClick(child: TextView, state: SortableColumnState) {
        onSortClickListener?.invoke(child, state)
    }

    /**
     * 是否是可排序列
     */
    fun TextView.isSortable(): Boolean {
        val lp = layoutParams
        // A TextView whose layout params are not a SortableLayoutParam never counts as sortable.
        return lp is SortableLayoutParam && lp.sortable
    }

    fun View.getCurrentSortState(): SortableColumnState {
        val lp = layoutParams
        return if (lp is SortableLayoutParam) lp.sortState else SortableColumnState.SORT_NORMAL
    }

    fun View.setCurrentSortState(value: SortableColumnState) {
        val lp = layoutParams
        // Views without a SortableLayoutParam are ignored. An unchanged state skips the drawable
        // update, so repeated calls do not redraw the icon.
        if (lp is SortableLayoutParam && lp.sortState != value) {
            lp.sortState = value
            updateColumnHeader(this, value)
        }
    }

    fun updateColumnHeader(view: View, state: SortableColumnState) {
        if (view is TextView) {
            view.setColumnHeaderDrawable(state)
        }
    }

    fun TextView.initSortState() {
        setColumnHeaderDrawable(this.getCurrentSortState())
    }

    fun View.getNextSortState(): SortableColumnState {
        val values = SortableColumnState.values()
        val beforeState = this.getCurrentSortState()
        // Moves to the next enum value in declaration order and wraps at the end. With n values,
        // ordinal n-1 goes back to ordinal 0.
        var nextState = values[(beforeState.ordinal + 1) % values.size]
        // In two-state mode, landing on SORT_NORMAL advances one more step, so the cycle only
        // alternates between the directional states.
        if (!hasThreeState && nextState == SortableColumnState.SORT_NORMAL) {
            nextState = values[(nextState.ordinal + 1) % values.size]
        }
        return nextState
    }

    fun TextView.setColumnHeaderDrawable(type: SortableColumnState) {
        when (type) {
            SortableColumnState.SORT_DOWN ->
                ViewUtil.setTextViewDrawable(this, ResourceUtil.getDrawableResId(this.context, R.attr.sortDownIcon), 2)
            SortableColumnState.SORT_UP ->
                ViewUtil.setTextViewDrawable(this, ResourceUtil.getDrawableResId(this.context, R.attr.sortUpIcon), 2)
            SortableColumnState.SORT_NORMAL ->
                ViewUtil.setTextViewDrawable(this, ResourceUtil.getDrawableResId(this.context, R.attr.sortUpDownIcon), 2)
            else -> {
            }
        }
    }
}
