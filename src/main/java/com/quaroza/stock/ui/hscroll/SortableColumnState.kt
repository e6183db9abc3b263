package com.quaroza.stock.ui.hscroll

/**
 * Sort state of a sortable column header. A click steps to the next state in this order (NORMAL,
 * DOWN, UP, NORMAL ...); two-state headers skip NORMAL. The layout attribute layout_sort_state is an
 * ordinal of this enum.
 */
enum class SortableColumnState {
    SORT_NORMAL,
    SORT_DOWN,
    SORT_UP
}
